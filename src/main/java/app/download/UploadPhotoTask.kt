/*
 * Uploads each pending picture as a multipart POST and marks it sent only when the server answers
 * with success. It runs on the IO dispatcher and handles every picture on its own, so one failure
 * does not stop the rest.
 */
package app.download

import android.content.Context
import app.data.remote.SecApi
import app.repository.MessageRepository
import app.repository.UpdatePicture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * Uploads the pictures of saved messages to SEC (POST images) and marks each one sent.
 */
class UploadPhotoTask(
    private val context: Context,
    private val eppApi: SecApi,
    private val repository: MessageRepository
) {
    suspend fun upload() = withContext(Dispatchers.IO) {
        val database = repository.messageDao.database
        // With no current user there is no semId to send, so nothing is uploaded.
        val user = database.userQueries().currentUser().executeAsOneOrNull() ?: return@withContext
        database.messageQueries.pendingPictures().executeAsList().forEach { picture ->
            // A failed upload is logged and the picture stays pending for the next run.
            try {
                // A picture without a path is skipped and stays pending.
                val file = File(picture.absolutePath ?: return@forEach)
                val response = eppApi.uploadImage(
                    MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaType())),
                    (user.semId ?: "").toRequestBody(),
                    picture.messageId.toString().toRequestBody(),
                    file.name.toRequestBody(),
                    (picture.eid ?: "").toRequestBody(),
                    "0".toRequestBody()
                )
                // A non-success response is neither logged nor marked, so the picture is tried
                // again on the next run.
                if (response.isSuccessful) UpdatePicture(repository, picture.id, true)()
            } catch (e: Exception) {
                AppLogger.error(e)
            }
        }
    }
}
