/*
 * Serves park geometry and species data from the local database. Each geometry method takes the
 * first emission of a DAO flow and reads the JSON file at a stored path on Dispatchers.IO. It
 * parses that JSON with the Moshi instance held by geometryMapper into a list of GeometryFeature,
 * giving null where the path is null. The species methods map each species kind 1, 2 or 3 to
 * filter level 16, 17 or 18.
 */
package app.repository

import app.filter.SpecieFilter
import app.filter.CategoryItem
import app.sync.GeometryJsonMapper
import app.sync.ParkInfoMapper
import com.melretia.sensa.data.remote.model.GeometryFeature
import com.squareup.moshi.Types
import db.ParkDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import java.io.File
import app.database.MessageQueries

class ParkRepository(
    val parkDao: ParkDao,
    private val metadataDao: MessageQueries,
    private val geometryMapper: GeometryJsonMapper,
    val secParkInfoMapper: ParkInfoMapper
) {


    suspend fun getSpecieEmplacement(speciesName: String): List<GeometryFeature>?{
        // firstOrNull yields null when the flow completes without emitting, and no file is read; a
        // null image path also gives null.
        return parkDao.getSpecieEmplacement(speciesName).firstOrNull()?.let { emplacement->

            val path= emplacement.image.path
            if (path != null) {
                withContext(Dispatchers.IO) {
                    val text = File(path).readText(Charsets.UTF_8)
                    val type = Types.newParameterizedType(
                        List::class.java, GeometryFeature::class.java
                    )
                    // Moshi throws on malformed JSON and returns null for a top-level JSON null; a
                    // missing or unreadable file throws from readText, and none of these are
                    // caught here.
                    geometryMapper.moshi.adapter<List<GeometryFeature>>(type).fromJson(text)

                }
            } else {
                null
            }
                 }

    }

    suspend fun getLimits():List<List<GeometryFeature>?> {
        // Unlike firstOrNull above, first throws NoSuchElementException if the flow completes
        // without emitting.
        val parkWithFiles = parkDao.getAllParksWithFiles().first()

        // One entry per park in the DAO's order, null for parks with no limits path, so the
        // indices line up with the park list.
        return parkWithFiles
            .map { entity ->

                val path = entity.limits.path
                if (path != null) {
                    withContext(Dispatchers.IO) {
                        val text = File(path).readText(Charsets.UTF_8)
                        val type = Types.newParameterizedType(
                            List::class.java, GeometryFeature::class.java
                        )
                        geometryMapper.moshi.adapter<List<GeometryFeature>>(type).fromJson(text)

                    }
                } else {
                    null
                }

            }
    }







    suspend fun getAccommodationAreas():List<List<GeometryFeature>?> {
        val parkWithFiles = parkDao.getAllParksWithFiles().first()
        // Same per-park mapping as getLimits, but it reads the accommodation area file instead.
        return parkWithFiles
            .map { entity ->
                val path = entity.accommodationArea.path
                if (path != null) {
                    withContext(Dispatchers.IO) {
                        val text = File(path).readText(Charsets.UTF_8)
                        val type = Types.newParameterizedType(
                            List::class.java, GeometryFeature::class.java
                        )
                        geometryMapper.moshi.adapter<List<GeometryFeature>>(type).fromJson(text)
                    }
                } else {
                    null

                }
            }

    }


    /** The alert types: the park's metadata of category 2. */
    fun alertTypes() = metadataDao.metadata(2)

    /** The species as observation categories: their filter level, id and name. */
    suspend fun loadCategories() = parkDao.getAllSpecieWithIcons().first().map {
        // Kind 2, for example, gives level 17; a kind outside 1 to 3 makes the !! throw
        // NullPointerException.
        CategoryItem(mapOf(1 to 16, 2 to 17, 3 to 18)[it.specie.kind]!!, it.specie.guid, it.specie.name)
    }

    suspend fun getAllSpeciesItem(): Map<Int,List<SpecieFilter>> {
        val species = parkDao.getAllSpecieWithIcons().first()
        // filter level per species kind (1 fauna, 2 flora, 3 heritage)
        val level = mapOf(1 to 16,2 to 17, 3 to 18)
        // Every species kind must be 1, 2 or 3; any other kind makes the !! lookup throw. The
        // result is keyed by level, so the keys are only 16, 17 or 18.
        return withContext(Dispatchers.Default) {
            // groupBy keeps the order in which keys are first seen: kinds [2, 1, 2] give {17:
            // [first, third], 16: [second]}. A species without an icon gets an empty pictureUrl.
            species.map { speciesWithIcon ->
                SpecieFilter(
                    pictureUrl = speciesWithIcon.icon?.url ?: "",
                    commonName = speciesWithIcon.specie.name,
                    level=level[speciesWithIcon.specie.kind]!!,
                    latinName = speciesWithIcon.specie.scientificName,
                    prio = 1,
                )
            }.groupBy { it.level }
        }
    }






}
