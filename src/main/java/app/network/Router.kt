package app.network

import android.content.Context
import app.api.MessageApi
import app.database.AppDatabase
import app.download.UploadPhotoTask
import app.messaging.sender.MessageSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The message router: each saved message is handed to it by type and id, sent over the internet
 * to SEM or through the satellite tracker, and its status kept; [messages] gives each message sent.
 */
class Router(
    private val context: Context,
    private val uploadPhotoTask: UploadPhotoTask,
    private val database: AppDatabase,
    private val semApi: MessageApi,
) : MessageSender {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val _messages = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    val messages: SharedFlow<Any> = _messages

    fun post(type: Int, id: String) = send(type, id)

    fun dispatchMessage(type: Int, id: String) = send(type, id)

    override fun send(type: Int, id: String) {
        scope.launch { sendMessage(type, id) }
    }

    override suspend fun sendMessage(type: Int, id: String) {
        val sent = sendStoredMessage(context, database, semApi, type, id) ?: return
        _messages.emit(sent)
        // Observation messages carry pictures, uploaded once the message is sent.
        if (type in listOf(2, 14, 16, 17, 18)) uploadPhotoTask.upload()
    }
}
