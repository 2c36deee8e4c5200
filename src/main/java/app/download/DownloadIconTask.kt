package app.download

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import android.content.Context
import app.data.remote.EtpApi
import app.repository.MessageRepository
import kotlinx.coroutines.withContext
import tf.c0_2
import tf.j0_2

class DownloadIconTask(
    context: Context,
    private val repository: EtpApi,
    private val imageRepository: MessageRepository
) : ImageLoader(context, repository) {
    override suspend fun fetchImageList(): List<Pair<String, String>> {
        // Yields imageId-to-filePath pairs for icons not yet downloaded, without switching
        // context.
        return c0_2
            .B(
                imageRepository.messageDao.database.iconDao().getIconsNotDownloaded().asFlow().mapToList()
            )
            .map {
                it.imageId to it.filePath
            }
    }

    /**
     * Only this write switches to the j0_2.b_3 context, unlike fetchImageList.
     */
    override suspend fun saveImage(imageId: String, filePath: String) {
        withContext(j0_2.b_3) {
            app.repository.UpdateIcon(imageId, filePath, true)
        }
    }
}
