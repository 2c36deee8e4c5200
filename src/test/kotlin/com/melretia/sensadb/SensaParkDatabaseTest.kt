/*
 * Writes the park database through its DAOs, then reads it back through their relation queries and
 * flows. Each test instance builds its own in-memory Room database and closes it after the test.
 * One test builds a trip with services, a step, an excursion and a calendar entry, then reads it
 * through `currentTrip()`. Another checks that download lists for images and boundaries empty once
 * a path is set. The last resolves species icons, pages and areas by kind and by name. Ids
 * returned by inserts are passed on as foreign keys, so each test inserts parents before the rows
 * that point at them.
 */
package com.melretia.sensadb

import androidx.room.Room
import app.trip.model.BoundaryEntity
import app.trip.model.CalendarEntity
import app.trip.model.DescriptionEntity
import app.trip.model.ExcursionEntity
import app.trip.model.ExcursionTagRef
import app.trip.model.ImageDownload
import app.trip.model.ImageEntity
import app.trip.model.ParkBoundaryEntity
import app.trip.model.ParkEntity
import app.trip.model.ParkPageEntity
import app.trip.model.ServiceDocumentRef
import app.trip.model.ServiceEntity
import app.trip.model.Step
import app.trip.model.Trip
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.GregorianCalendar

/** park-db through Room's generated SensaParkDatabase_Impl, written the way the sync code writes it. */
@RunWith(RobolectricTestRunner::class)
class SensaParkDatabaseTest {
    /**
     * An in-memory database starts empty for every test. Main-thread queries are allowed because
     * `runBlocking` calls the DAOs on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SensaParkDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * `GregorianCalendar` months count from zero, so `day(d)` only changes the day of the month
     * within one fixed month.
     */
    private fun day(d: Int) = GregorianCalendar(2024, 4, d)
    /**
     * Stores an image with an empty path and the flag false, and returns its generated id for
     * entities that reference an image.
     */
    private fun image(name: String) = db.imageDao().insertImage(ImageEntity(null, name, "http://img/$name", "", false))

    @Test
    fun tripWithStepsExcursionsAndServicesReadsBack() = runBlocking {
        val trips = db.tripDao()
        val trip = Trip(7, 3, "u1", "Safari", day(1), day(9), false)
        trips.insertTrip(trip)
        // Services 11 and 12 each get their own description row, linked to them through
        // `ServiceDocumentRef`.
        for (id in listOf(11L, 12L)) {
            trips.insertService(ServiceEntity(id, 1, 2, "Camp", 4, "Service $id", 1.0, 2.0, day(2), day(3), "d", true, image("s$id")))
            trips.insertServiceDocument(ServiceDocumentRef(id, db.descriptionDao().insertDescription(DescriptionEntity(null, 0, "doc", null))))
        }
        val stepId = trips.insertStep(Step(null, "Day 1", 1, day(2), day(3), 1.0, 2.0, db.descriptionDao().insertDescription(DescriptionEntity(null, 0, "step", null)), 7, image("st")))
        val excursionId = trips.insertExcursion(ExcursionEntity(null, "Walk", 0, 1, 1.0, 2.0, image("ex"), 1, stepId))
        // Only service 12 is tagged here, so the excursion's `services` relation should resolve to
        // that one service.
        trips.insertExcursionTag(ExcursionTagRef(excursionId, 12))
        trips.insertCalendar(CalendarEntity(null, day(2), 11, 5))
        // The flag is written back with `updateTrip`, so the stored row must still equal `trip`
        // when it is compared after reading.
        trip.isDownloaded = true
        trips.updateTrip(trip)

        val read = trips.currentTrip()!!
        assertEquals(trip, read.trip)
        assertEquals(listOf(stepId), read.steps.map { it.step.stepId })
        val excursion = read.steps.single().excursions.single()
        assertEquals(excursionId, excursion.excursion.id)
        // Only the service the excursion's tag points at belongs to it.
        assertEquals(listOf("Service 12"), excursion.services.map { it.name })
    }

    @Test
    fun imagesAndEmplacementsNotDownloadedAreListedUntilTheirPathIsSet() = runBlocking {
        image("a.jpg")
        // `b.jpg` already has a path and the flag true, so `a.jpg` is the only image listed as not
        // downloaded.
        db.imageDao().insert(ImageEntity(null, "b.jpg", "http://img/b.jpg", "/files/b.jpg", true))
        assertEquals(listOf(ImageDownload("a.jpg", "http://img/a.jpg")), db.imageDao().getImagesNotDownloaded().first())
        db.imageDao().updateImagePath("a.jpg", "/files/a.jpg")
        assertTrue(db.imageDao().getImagesNotDownloaded().first().isEmpty())

        val parks = db.parkDao()
        // The limits boundary already has a file, while the rest-area boundary has a null path and
        // the flag false. That leaves only the rest-area boundary pending.
        val limitsId = parks.insert(BoundaryEntity(null, "", "/files/5.json", true, 5, 0))
        val restId = parks.insertBoundary(BoundaryEntity(null, "rest_areas", null, false, 5, 2))
        // Park 5's boundary row references the limits boundary twice and the rest-area boundary
        // once. The later check shows the last reference resolves to `accommodationArea`.
        parks.insertParkBoundary(ParkBoundaryEntity(5, 0, false, "", limitsId, limitsId, restId))
        val pending = db.emplacementDao().getEmplacementsNotDownloaded().first().single()
        assertEquals(Triple(restId, 5, "rest_areas"), Triple(pending.id, pending.parkId, pending.source))
        // Setting the file path takes the boundary off the pending list and makes the path visible
        // through `getAllParksWithFiles`.
        db.emplacementDao().updateFilePath(restId, "/files/rest_areas")
        assertTrue(db.emplacementDao().getEmplacementsNotDownloaded().first().isEmpty())
        assertEquals("/files/rest_areas", parks.getAllParksWithFiles().first().single().accommodationArea.path)
    }

    @Test
    fun speciesReadBackWithIconPagesAndArea() = runBlocking {
        val parks = db.parkDao()
        val areaId = parks.insertBoundary(BoundaryEntity(null, "lion", "/files/lion.json", true, 5, 0))
        // Lion has kind 1 and a preview picture, while Oak has kind 2 and none. This lets the two
        // `getSpeciesByType` calls check a resolved icon and a null icon.
        parks.insertPark(ParkEntity(guid = "9", name = "Lion", kind = 1, emplacementsId = areaId, previewPictureId = image("lion"), parkId = 5))
        parks.insert(ParkEntity(guid = "10", name = "Oak", kind = 2, emplacementsId = areaId, previewPictureId = null, parkId = 5))
        // The page is keyed by the species guid "9", and its description carries its own image.
        parks.insertParkPage(ParkPageEntity("9", db.descriptionDao().insert(DescriptionEntity(null, 0, "Big cat", image("lion_0")))))

        assertEquals(listOf("http://img/lion"), parks.getSpeciesByType(1).first().map { it.icon?.url })
        assertEquals(listOf(null), parks.getSpeciesByType(2).first().map { it.icon })
        val page = parks.getSpecieInformations("Lion")!!.informations.single()
        assertEquals("Big cat" to "http://img/lion_0", page.description.text to page.image?.url)
        // The species is looked up by name, and its `emplacementsId` resolves to the boundary file
        // inserted first.
        assertEquals("/files/lion.json", parks.getSpecieEmplacement("Lion").first()!!.image.path)
    }
}
