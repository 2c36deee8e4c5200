package app.download

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import android.content.Context
import app.data.remote.EtpApi
import app.repository.MessageRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DownloadIconTask(
    context: Context,
    private val repository: EtpApi,
    private val imageRepository: MessageRepository
) : ImageLoader(context, repository) {
    override suspend fun fetchImageList(): List<Pair<String, String>> {
        // Yields imageId-to-filePath pairs for icons not yet downloaded, without switching
        // context.
        return imageRepository.messageDao.database.iconDao().getIconsNotDownloaded().asFlow().mapToList()
            .first()
            .map {
                it.imageId to it.filePath
            }
    }

    /**
     * Only this write switches to the IO dispatcher, unlike fetchImageList.
     */
    override suspend fun saveImage(imageId: String, filePath: String) {
        withContext(Dispatchers.IO) {
            app.repository.UpdateIcon(imageRepository, imageId, filePath, true)()
        }
    }
}
