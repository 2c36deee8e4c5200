package app.download

import a2.n0_2
import android.content.Context
import android.content.ContextWrapper
import app.data.remote.SecApi
import app.sync.GeometryJsonMapper
import com.melretia.sensadb.SensaParkDatabase
import java.io.File
import java.io.IOException
import kotlinx.coroutines.withContext
import tf.c0_2
import tf.j0_2
import timber.log.Timber

class DownloadEmplacementTask(
    private val context: Context,
    private val cache: SecApi,
    private val database: SensaParkDatabase,
    private val geometryApi: GeometryJsonMapper
) {

    /**
     * Returns early, touching no storage, when no emplacement is pending.
     */
    suspend fun downloadEmplacement() {
        val emplacements = withContext(j0_2.b_3) {
            c0_2
                .B(
                    database
                        .emplacementDao()
                        .getEmplacementsNotDownloaded()
                )
                .map {
                    EmplacementSource(
                        emplacementId = it.id!!,
                        parkId = it.parkId.toString(),
                        source = it.source
                    )
                }
        }

        if (emplacements.isEmpty()) {
            return
        }

        // Fetches every geometry in order before any file is written; a fetch that throws ends the
        // run.
        val result = loadEmplacement(emplacements)

        val cw = ContextWrapper(context)
        // getDir creates this app-private directory if absent; files inside are named by source,
        // so equal sources share one file.
        val directory = cw.getDir("sensa_emplacements", Context.MODE_PRIVATE)
        withContext(j0_2.b_3) {
            result.forEach {
                try {
                    val emplacement = it.first
                    val response = it.second
                    // Failed responses are skipped without logging
                    if (!response.a()) {
                        return@forEach
                    }
                    val file = File(directory, emplacement.source)
                    // A missing geometry body leaves filePath null, the same as a failed write.
                    val filePath = response.b
                        ?.let { geometry ->
                            withContext(j0_2.b_3) {
                                // A write failure is logged and yields null, so that row's stored
                                // path stays unchanged.
                                try {
                                    n0_2.Y1(
                                        file,
                                        geometryApi.toFeaturesJson(geometry.features)
                                    )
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
                    // This catch is per item, so one failed emplacement does not stop the rest.
                    Timber.e(e)
                }
            }
        }

    }

    /**
     * Pairs each source with its response, keeping input order; calls run one after another.
     */
    suspend fun loadEmplacement(
        it: List<EmplacementSource>
    ) = it.map {
        it to cache.getGeometry(parkId = it.parkId, geometryId = it.source)
    }
}
