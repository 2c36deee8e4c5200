/*
 * Turns a downloaded trip response into database rows. Trip, services, documents, steps,
 * excursions, calendar entries and parks go into the SensaParkDatabase; metadata and staff go into
 * the AppDatabase. createTrip writes the trip with isDownloaded false, then services, steps and
 * calendar days, and loads each park through loadAndInsertPark before it updates that flag. Images
 * and descriptions are inserted before the rows that point at them, so their generated ids can be
 * stored. downloadMetadata is a separate pass per park whose loaders log and swallow their own
 * exceptions.
 */
package app.sync

import app.data.remote.SecApi
import app.database.AppDatabase
import app.filter.TravellerProfile
import logging.AppLogger
import app.trip.model.BoundaryEntity
import app.trip.model.CalendarEntity
import app.trip.model.DescriptionEntity
import app.trip.model.ExcursionEntity
import app.trip.model.ExcursionTagRef
import app.trip.model.ImageEntity
import app.trip.model.ParkBoundaryEntity
import app.trip.model.ParkEntity
import app.trip.model.ParkPageEntity
import app.trip.model.ServiceDocumentRef
import app.trip.model.ServiceEntity
import app.trip.model.Step
import app.trip.model.Trip
import com.melretia.sensa.data.remote.model.Metadata
import com.melretia.sensa.data.remote.model.MetadataResponse
import com.melretia.sensa.data.remote.model.SecParkInfo
import com.melretia.sensa.data.remote.model.Staffs
import com.melretia.sensa.data.remote.model.TripMessage.TripSuccess
import com.melretia.sensadb.SensaParkDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The tracker rental row is seeded when none is stored; its updates assume that one row exists.
 */
fun seedIfEmpty(database: AppDatabase) {
    // executeAsOneOrNull yields null on an empty table, and only then is the default row added; a
    // table that already has a row is left unchanged.
    if (database.trackerRentals().selectAll().executeAsOneOrNull() == null) database.trackerRentals().insertDefault()
}

/**
 * The null id lets the store assign one, and callers keep the returned value as the boundary id;
 * source is a free label, such as the names loadAndInsertPark passes.
 */
fun insertBoundary(database: SensaParkDatabase, source: String, parkIdEpp: Int, parkId: Int) =
    database.parkDao().insertBoundary(BoundaryEntity(null, source, null, false, parkIdEpp, parkId))

/**
 * The URL is the base plus the name with no separator added, so base ".../thumbs/" and name
 * "a.png" give ".../thumbs/a.png"; the base must end with a slash.
 */
fun insertThumbnail(database: SensaParkDatabase, imageName: String, url: String): Long? {
    val imageUrl = url + imageName
    val image = ImageEntity(null, imageName, imageUrl, "", false)
    return database.imageDao().insertImage(image)
}

/**
 * Unlike insertThumbnail, the URL is stored exactly as given, with the name kept only as a label.
 */
fun insertImageFromUrl(database: SensaParkDatabase, imageName: String, url: String): Long? {
    val image = ImageEntity(null, imageName, url, "", false)
    return database.imageDao().insertImage(image)
}

/**
 * The description row can have a null imageId; callers use the returned id to link it from
 * services, steps, excursions or park pages.
 */
fun insertDescription(database: SensaParkDatabase, order: Int, description: String, imageId: Long?) =
    database.descriptionDao().insertDescription(DescriptionEntity(null, order, description, imageId))

/**
 * The icon image is inserted first, then latestImageId reads its id back. This needs no other
 * image insert between the two calls. A null description is stored as an empty string.
 */
fun Metadata.insertMetadata(database: AppDatabase, parkIdEpp: Int, categoryId: Int) {
    val id = ref.toString()
    database.metadataDao().insertImage(id, imageUrl)
    val iconId = database.metadataDao().latestImageId().executeAsOne()
    database.metadataDao().insertMetadata(ref, categoryId, parkIdEpp, name, description ?: "", iconId)
}

/**
 * Each info item gives one boundary, one preview image and one park row. Each of its pages then
 * adds an image, a description and a page link.
 */
fun SensaParkDatabase.insertSecParkInfo(info: SecParkInfo, parkIdEpp: Int, parkId: Int) {
    // The English name wins; with no names map or no "en" entry, the scientific name is used.
    val name = info.vulgarisName?.get("en") ?: info.scientificName
    val boundaryId = insertBoundary(this, info.id.toString(), parkIdEpp, parkId)
    val thumbnailId = insertImageFromUrl(this, info.id, info.iconPreview)
    // Example: "fauna" maps to 1, "heritage" to 3, and any other value falls through to 0.
    val type = when (info.type) {
        "flora" -> 2
        "fauna" -> 1
        "heritage" -> 3
        else -> 0
    }
    // The entity's parkId takes parkIdEpp, while the parkId argument is only passed on to the
    // boundary row.
    val park = ParkEntity(
        guid = info.id.toString(),
        name = name,
        kind = type,
        emplacementsId = boundaryId,
        previewPictureId = thumbnailId,
        parkId = parkIdEpp,
        scientificName = info.scientificName
    )
    parkDao().insertPark(park)
    for (i in info.pages.indices) {
        // Page images are named from the id and page index, e.g. id "lion" and page 2 give
        // "lion_2"; the description order uses the same index.
        val pageImageId = insertImageFromUrl(this, "${info.id}_$i", info.pages[i].picturePreview ?: "")
        // A page with no description map or no English entry gets an empty description, but it
        // still gets its image and page link.
        val pageDesc = info.pages[i].description?.get("en") ?: ""
        val descId = insertDescription(this, i, pageDesc, pageImageId)
        val pageRef = ParkPageEntity(info.id.toString(), descId)
        parkDao().insertParkPage(pageRef)
    }
}

fun Staffs.insertStaff(database: AppDatabase) {
    // Staff with no semId are not stored. New rows start at coordinates 0.0, 0.0, stamped
    // with the current time.
    if (semId != null) {
        database.staffDao().insertStaff(
            semId,
            firstName ?: "Unknown",
            lastName ?: "",
            0.0,
            0.0, GregorianCalendar().apply { time = Date() },
            // The staff type follows from the id prefix
            if (semId.startsWith("P")) 2 else if (semId.startsWith("R")) 1 else 0
        )
    }
}

/**
 * Shared year-month-day parser for every date string in the trip response; parse throws
 * ParseException on text that does not match.
 */
internal val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

/**
 * Base address of the trip's pictures; the setting sensa.images.url points it at another server.
 */
private val imagesUrl = System.getProperty("sensa.images.url", "http://dev.backoffice.example/images/backofficeIMG/")

/**
 * Returns the trip id from the response, not a generated row id. A date or number that fails to
 * parse throws out of this method after the rows before it have been written, and the trip stays
 * marked as not downloaded.
 */
suspend fun TripSuccess.createTrip(
    db: SensaParkDatabase,
    user: TravellerProfile,
    secApi: SecApi
): Long {
    // Service icons, step pictures and excursion pictures load from this thumbs folder; service
    // documents use the bare imagesUrl.
    val thumbnailBaseUrl =
        imagesUrl + "thumbs/"
    val startDate = isoDateFormat.parse(dateFrom)
    val endDate = isoDateFormat.parse(dateTo)
    val tripEntity = Trip(
        tripId = id,
        tourOperatorId = TopId,
        travellerId = user.travellerId,
        tripName = name,
        dateFrom = GregorianCalendar().apply { time = startDate },
        dateTo = GregorianCalendar().apply { time = endDate },
        isDownloaded =
            false,
    )
    // The same tripEntity object is changed and written again through updateTrip at the end.
    db.tripDao().insertTrip(tripEntity)
    for (service in services) {
        val imageId = insertThumbnail(db, service.icon, thumbnailBaseUrl)
        val sStartDate = isoDateFormat.parse(service.dateFrom)
        val sEndDate = isoDateFormat.parse(service.dateTo)
        // places is read as an integer: "12" gives 12, and a missing or non-numeric value gives 0.
        val serviceEntity = ServiceEntity(
            service.idserviceEPP.toLong(),
            service.thematic,
            service.idservicelocality,
            service.servicelocality,
            service.specific.places?.toIntOrNull() ?: 0,
            service.name,
            service.geoloclat,
            service.geoloclong,
            GregorianCalendar().apply { time = sStartDate },
            GregorianCalendar().apply { time = sEndDate },
            service.description,
            true,
            imageId
        )
        // The service row goes in before its documents, whose refs point at its idserviceEPP.
        db.tripDao().insertService(serviceEntity)
        for (doc in service.documents) {
            val downloadImageId = insertThumbnail(
                db,
                doc.file,
                imagesUrl
            )
            // Documents keep their own order value, while step and excursion descriptions are
            // always stored with order 0.
            val descId = insertDescription(db, doc.order, doc.description, downloadImageId)
            db.tripDao().insertServiceDocument(
                ServiceDocumentRef(
                    serviceId = service.idserviceEPP.toLong(),
                    descriptionId = descId
                )
            )
        }
    }
    for (step in steps) {
        val sDate = isoDateFormat.parse(step.dateFrom)
        val eDate = isoDateFormat.parse(step.dateTo)
        val imageId = insertThumbnail(db, step.picture, thumbnailBaseUrl)
        val descId = insertDescription(db, 0, step.description, imageId)
        val stepEntity = Step(
            null,
            step.name,
            step.orderstep,
            GregorianCalendar().apply { time = sDate },
            GregorianCalendar().apply { time = eDate },
            step.geoloclat,
            step.geoloclong,
            descId,
            id,
            imageId
        )
        // The generated step id is what each excursion below stores as its parent.
        val stepId = db.tripDao().insertStep(stepEntity)
        for (excursion in step.excursions) {
            // Excursions of map step 0 carry the name of their step
            val eStepTitle = if (excursion.mapstep == 0) step.name else excursion.name
            val eImageId = insertThumbnail(db, excursion.picture, thumbnailBaseUrl)
            val eDescId = insertDescription(
                db, 0, excursion.description, eImageId
            )
            val excursionEntity = ExcursionEntity(
                null,
                eStepTitle,
                excursion.id,
                excursion.mapstep,
                excursion.geoloclat,
                excursion.geoloclong,
                eImageId,
                eDescId,
                stepId,
                excursion.region
            )
            // The generated excursion id links each of its tags.
            val excursionId = db.tripDao().insertExcursion(excursionEntity)
            for (tag in excursion.services) {
                // Tags are strings turned into numbers; a non-numeric tag throws
                // NumberFormatException out of createTrip.
                val eTagId = tag.toLong()
                db.tripDao().insertExcursionTag(
                    ExcursionTagRef(
                        excursionId = excursionId,
                        eTagId = eTagId
                    )
                )
            }
        }
    }
    // Calendar entries are only stored for parks that belong to the trip
    for (day in calendar) {
        // Calendars match on parkid but are stored under that park's parkidEPP; entries for parks
        // outside this trip are skipped.
        val park = parks.firstOrNull { it.parkid == day.park } ?: continue
        val parkId = park.parkidEPP
        // A day whose date parses to null is skipped, along with all of its services.
        val date = isoDateFormat.parse(day.date) ?: continue
        for (service in day.services) {
            // Each service of the day adds one calendar row, so a day with three services gives
            // three rows for that park and date.
            val serviceId = service.toInt()
            db.tripDao().insertCalendar(
                CalendarEntity(
                    null,
                    GregorianCalendar().apply { time = date },
                    serviceId,
                    parkId
                )
            )
        }
    }
    // Every park is tried even after one fails; one false result is enough to keep the trip marked
    // as not downloaded.
    var parksLoaded = true
    for (park in parks) {
        if (!secApi.loadAndInsertPark(db, park.parkidEPP, park.parkid)) parksLoaded = false
    }
    // The trip only counts as downloaded once every service, step, calendar entry and park above
    // has been written; a park load logs its own exception and returns false, which leaves the
    // trip marked as not downloaded, so the next start fetches it again.
    tripEntity.isDownloaded = parksLoaded
    db.tripDao().updateTrip(tripEntity)
    return id
}

/**
 * For each park, metadata is loaded before staff. Both loaders catch their own exceptions, so one
 * failing park does not stop the rest, and the caller gets no success signal.
 */
suspend fun TripSuccess.downloadMetadata(
    secApi: SecApi,
    db: AppDatabase
) {
    for (park in parks) {
        secApi.loadAndInsertMetadata(db, park.parkidEPP)
        secApi.loadAndInsertStaffs(db, park.parkidEPP)
    }
}

/**
 * Each list that is present is stored under a fixed category id: unsafe 7, alerts 2, poaching 14,
 * traffic 21. A null list is skipped.
 */
fun MetadataResponse.insertMetadataResponse(database: AppDatabase, parkIdEpp: Int) {
    if (unsafe != null) for (metadata in unsafe) {
        metadata.insertMetadata(database, parkIdEpp, 7)
    }
    if (alerts != null) {
        for (metadata in alerts) {
            metadata.insertMetadata(
                database, parkIdEpp, 2
            )
        }
    }
    if (poaching != null) for (metadata in poaching) {
        metadata.insertMetadata(database, parkIdEpp, 14)
    }
    if (traffic != null) for (metadata in traffic) {
        metadata.insertMetadata(database, parkIdEpp, 21)
    }
}

suspend fun SecApi.loadAndInsertMetadata(db: AppDatabase, parkIdEpp: Int) {
    try {
        // With Retrofit, body() is null for an unsuccessful response, and nothing is inserted.
        getMetadata(parkIdEpp).body()?.insertMetadataResponse(db, parkIdEpp)
    } catch (e: Exception) {
        AppLogger.e(e)
    }
}

suspend fun SecApi.loadAndInsertPark(
    db: SensaParkDatabase,
    parkIdEpp: Int,
    parkId: Int
): Boolean {
    // Returns true once the fetch and every insert below finish without an exception; any
    // exception is logged and gives false.
    return try {
        // A null body still writes the three boundaries and the park boundary row, then inserts no
        // items and returns true.
        val parkResponse = getParkInfo(parkIdEpp).body()
        val parkBoundaryId = insertBoundary(db, "park_boundaries", parkIdEpp, parkId)
        val restBoundaryId = insertBoundary(db, "rest_areas", parkIdEpp, parkId)
        val restrictedBoundaryId = insertBoundary(db, "restricted_areas", parkIdEpp, parkId)
        // The boundary ids go in as park, restricted, then rest, which differs from the order they
        // were inserted above.
        val parkBoundary = ParkBoundaryEntity(
            parkIdEpp,
            0,
            false,
            "",
            parkBoundaryId,
            restrictedBoundaryId,
            restBoundaryId
        )
        db.parkDao().insertParkBoundary(parkBoundary)
        for (item in parkResponse?.items ?: emptyList()) {
            db.insertSecParkInfo(item, parkIdEpp, parkId)
        }
        true
    } catch (e: Exception) {
        AppLogger.e(e)
        false
    }
}

suspend fun SecApi.loadAndInsertStaffs(db: AppDatabase, parkIdEpp: Int) {
    try {
        // A null body or null items list stores nothing; each staff entry is passed to
        // insertStaff, which skips those with no semId.
        getStaffs(parkIdEpp).body()?.items?.forEach {
            it.insertStaff(db)
        }
    } catch (e: Exception) {
        AppLogger.e(e)
    }
}
