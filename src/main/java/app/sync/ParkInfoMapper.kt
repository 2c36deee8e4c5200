/*
 * Reads the stored user's park id, then, in one Room transaction, creates three named map layers
 * and a park boundary row that links them. It then fetches every park info from the remote API and
 * stores each one with its own map layer, icon image and description pages. Each map layer is
 * downloaded by id, parsed as a GeometryResponse, rewritten through GeometryJsonMapper into a
 * private app directory, and referenced by its absolute path. A failed download or parse gives a
 * null path rather than stopping the inserts.
 */
package app.sync

import android.content.Context
import android.content.ContextWrapper
import androidx.room.withTransaction
import com.melretia.sensa.data.remote.model.GeometryResponse
import com.melretia.sensa.data.remote.model.SecParkInfo
import com.melretia.sensa.data.remote.model.SecParkInfoResponse
import com.melretia.sensadb.SensaParkDatabase
import app.database.AppDatabase
import app.trip.model.BoundaryEntity
import app.trip.model.DescriptionEntity
import app.trip.model.ImageEntity
import app.trip.model.ParkBoundaryEntity
import app.trip.model.ParkEntity
import app.trip.model.ParkPageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger as Logger
import app.data.remote.SecApi
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

class ParkInfoMapper(
	private val secApi: SecApi,
	private val database: SensaParkDatabase,
	private val messagingDatabase: AppDatabase,
	private val geometryMapper: GeometryJsonMapper,
	private val context: Context,
) {

	/**
	 * The user is queried once, on first access, and the result is kept for the life of this
	 * mapper.
	 */
	private val storedUser by lazy { messagingDatabase.userQueries().selectUser().executeAsOneOrNull() }

	private suspend fun insertParkInfos(response: SecParkInfoResponse, parkId: Int) {
		response.items.forEach { parkInfo ->
			insertParkInfo(parkInfo, parkId)
		}
	}

	suspend fun createEmplacement(
		database: SensaParkDatabase,
		emplacementId: String,
		parkId: Int,
	): Long {
		// The layer path can be null when loadEmplacement fails, and the row is still inserted.
		// The returned row id is what callers store as the reference to this layer.
		return database.parkDao().insert(
			BoundaryEntity(
				null,
				"",
				loadEmplacement(emplacementId),
				true,
				parkId,
				0,
			)
		)
	}

	suspend fun insertPark() {
		// If there is no stored user, or it has no park id, the method returns before any row is
		// written.
		val parkId = withContext(Dispatchers.IO) {
			storedUser?.parkId
		} ?: return
		database.withTransaction {
			val parkBoundariesEmplacementId = createEmplacement(database, "park_boundaries", parkId)
			val restAreasEmplacementId = createEmplacement(database, "rest_areas", parkId)
			val restrictedAreasEmplacementId = createEmplacement(database, "restricted_areas", parkId)
			// The constructor takes the restricted-area id before the rest-area id, which is the
			// reverse of the order in which they were created above.
			database.parkDao().insert(
				ParkBoundaryEntity(
					parkId,
					0,
					false,
					"",
					parkBoundariesEmplacementId,
					restrictedAreasEmplacementId,
					restAreasEmplacementId,
				)
			)
			// Failures while fetching the park infos are logged and swallowed inside the
			// transaction, so the boundary rows above still commit.
			try {
				secApi.getAllParkInfos().body()?.let { insertParkInfos(it, parkId) }
			} catch (e: Exception) {
				Logger.logException(e)
			}
		}
	}

	suspend fun insertParkInfo(parkInfo: SecParkInfo, parkId: Int) {
		// Falls back to the scientific name when no English entry exists.
		val name = parkInfo.vulgarisName?.get("en") ?: parkInfo.scientificName
		val emplacementId = parkInfo.id.toString()
		val createdEmplacementId = createEmplacement(database, emplacementId, parkId)
		val originalPictureName = parkInfo.id
		val previewPictureEntityId = database.imageDao().insert(
			ImageEntity(
				null,
				originalPictureName,
				parkInfo.iconPreview,
				"",
				false,
			)
		)
		val guid = parkInfo.id.toString()
		// The type is mapped to a kind: "fauna" gives 1, "flora" 2, "heritage" 3, and any other
		// value gives 0.
		database.parkDao().insert(
			ParkEntity(
				guid = guid,
				name = name,
				kind = when (parkInfo.type) {
					"flora" -> 2
					"fauna" -> 1
					"heritage" -> 3
					else -> 0
				},
				emplacementsId = createdEmplacementId,
				previewPictureId = previewPictureEntityId,
				parkId = parkId
			)
		)
		// Each page's image name is the park info id plus "_" and the zero-based page index, so
		// the second page ends in "_1".
		parkInfo.pages.forEachIndexed { index, parkInfoPage ->
			val originalPictureName = originalPictureName + "_" + index
			val descriptionPictureEntityId = database.imageDao().insert(
				ImageEntity(
					null,
					originalPictureName,
					parkInfoPage.picturePreview ?: "",
					"",
					false,
				)
			)
			// The index keeps page order. A page with no English description is stored with empty
			// text.
			val descriptionEntityId = database.descriptionDao().insert(
				DescriptionEntity(
					null,
					index,
					parkInfoPage.description?.get("en") ?: "",
					descriptionPictureEntityId,
				)
			)
			database.parkDao().insert(
				ParkPageEntity(
					guid = guid,
					descriptionId = descriptionEntityId
				)
			)
		}
	}

	suspend fun loadEmplacement(id: String): String? {
		val wrapper = ContextWrapper(context)
		val directory = wrapper.getDir(
			"sensa_emplacements",
			Context.MODE_PRIVATE
		)
		return try {
			secApi.getMapLayer(id).body()?.let { response ->
				// Characters not allowed in file names are replaced by '_'
				val file = File(
					directory,
					Pattern.compile("[^a-zA-Z0-9._-]").matcher("$id.json")
						.replaceAll("_")
				)
				// IO errors while writing the file return null here. Other exceptions, such as
				// parse errors, reach the outer catch.
				withContext(Dispatchers.IO) {
					try {
						geometryMapper.moshi.adapter(GeometryResponse::class.java)
							.fromJson(response)?.features?.let { features ->
								file.writeText(geometryMapper.toFeaturesJson(features))
								// If there are no features, nothing is written and null is
								// returned.
								file.absolutePath
							}
					} catch (e: IOException) {
						Logger.logException(e)
						null
					}
				}
			}
		} catch (e: Exception) {
			Logger.logException(e)
			null
		}
	}
}
