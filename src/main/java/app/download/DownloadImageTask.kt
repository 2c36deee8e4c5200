package app.download

import android.content.Context
import app.data.remote.EtpApi
import com.melretia.sensadb.SensaParkDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DownloadImageTask(
    context: Context,
    private val etpApi: EtpApi,
    private val database: SensaParkDatabase
) : ImageLoader(context, etpApi) {
    /**
     * Yields imageId-to-filePath pairs for images not yet downloaded, queried on the IO
     * dispatcher.
     */
    override suspend fun fetchImageList(): List<Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            database
                .imageDao()
                .getImagesNotDownloaded()
                .first()
                .map {
                    it.imageId to it.filePath
                }
        }
    }

    /**
     * Writes the path on the IO dispatcher, since Room refuses writes on the main thread.
     */
    override suspend fun saveImage(imageId: String, filePath: String) {
        withContext(Dispatchers.IO) {
            database
                .imageDao()
                .updateImagePath(imageId, filePath)
        }
    }
}
