/*
 * Downloads the geometry layer of each emplacement not yet stored locally, writes it as a features
 * JSON file in an app-private directory, and saves that file's path back on the emplacement row.
 * downloadEmplacement reads the pending rows, then loadEmplacement fetches every layer through
 * SecApi and pairs each source with its response, and only then are the files written one by one.
 * Exceptions thrown by the requests reach the caller, while errors in the write loop are caught
 * for each item.
 */
package app.download

import android.content.Context
import android.content.ContextWrapper
import app.data.remote.SecApi
import app.sync.GeometryJsonMapper
import com.melretia.sensadb.SensaParkDatabase
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

class DownloadEmplacementTask(
    private val context: Context,
    private val secApi: SecApi,
    private val database: SensaParkDatabase,
    private val geometryMapper: GeometryJsonMapper
) {

    suspend fun downloadEmplacement() {
        // first() takes the query's current result once, so rows added afterwards wait for a later
        // call.
        val emplacements = withContext(Dispatchers.IO) {
            database
                .emplacementDao()
                .getEmplacementsNotDownloaded()
                .first()
                .map {
                    EmplacementSource(
                        emplacementId = it.id!!,
                        parkId = it.parkId.toString(),
                        source = it.source
                    )
                }
        }

        // Returning here means the directory is never created when nothing is pending.
        if (emplacements.isEmpty()) {
            return
        }

        // Every request finishes before any file is written, so all responses are held together.
        val result = loadEmplacement(emplacements)

        val cw = ContextWrapper(context)
        // getDir creates this app-private directory if absent; files inside are named by park and
        // source, so the layers of several parks stay apart.
        val directory = cw.getDir("sensa_emplacements", Context.MODE_PRIVATE)
        withContext(Dispatchers.IO) {
            result.forEach {
                try {
                    val emplacement = it.first
                    val response = it.second
                    // Failed responses are skipped without logging
                    if (!response.isSuccessful) {
                        return@forEach
                    }
                    // For example, parkId "12" and source "roads" give the file "12_roads", which
                    // a later download of that pair overwrites.
                    val file = File(directory, emplacement.parkId + "_" + emplacement.source)
                    // A null body leaves filePath null and leads to the warning branch.
                    val filePath = response.body()
                        ?.let { geometry ->
                            withContext(Dispatchers.IO) {
                                try {
                                    file.writeText(geometryMapper.toFeaturesJson(geometry.features))
                                    file.absolutePath
                                } catch (e: IOException) {
                                    Timber.e(e)
                                    null
                                }
                            }
                        }
                    if (filePath != null) {
                        database.emplacementDao().updateFilePath(emplacement.emplacementId, filePath)
                    } else {
                        Timber.w("filePath null")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

    }

    /**
     * Requests run one after another in list order, with source sent as layerId.
     */
    suspend fun loadEmplacement(
        emplacements: List<EmplacementSource>
    ) = emplacements.map {
        it to secApi.getGeometry(parkId = it.parkId, layerId = it.source)
    }
}
