/*
 * Supplies ImageLoader with icons still lacking a download and records each saved icon's path.
 * fetchImageList turns one snapshot of the pending-icon query into imageId and filePath pairs, and
 * saveImage builds an UpdateIcon operation with the flag true and invokes it at once.
 */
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
    private val etpApi: EtpApi,
    private val messageRepository: MessageRepository
) : ImageLoader(context, etpApi) {
    override suspend fun fetchImageList(): List<Pair<String, String>> {
        // The SQLDelight query is reached through the repository's DAO database; asFlow, mapToList
        // and first() give its result list once.
        return messageRepository.messageDao.database.iconDao().getIconsNotDownloaded().asFlow().mapToList()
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
            app.repository.UpdateIcon(messageRepository, imageId, filePath, true)()
        }
    }
}
