package app.download

import android.content.Context
import app.data.remote.EtpApi
import com.melretia.sensadb.SensaParkDatabase
import kotlinx.coroutines.withContext
import tf.c0_2
import tf.j0_2

class DownloadImageTask(
    context: Context,
    private val repository: EtpApi,
    private val database: SensaParkDatabase
) : ImageLoader(context, repository) {
    /**
     * Yields imageId-to-filePath pairs for images not yet downloaded, queried on the j0_2.b_3
     * context.
     */
    override suspend fun fetchImageList(): List<Pair<String, String>> {
        return withContext(j0_2.b_3) {
            c0_2
                .B(
                    database
                        .imageDao()
                        .getImagesNotDownloaded()
                )
                .map {
                    it.imageId to it.filePath
                }
        }
    }

    /**
     * Writes the path without switching context, so the update runs on the caller's dispatcher.
     */
    override suspend fun saveImage(imageId: String, filePath: String) {
        database
            .imageDao()
            .updateImagePath(imageId, filePath)
    }
}
