package app.network

import app.api.MessageApi
import app.database.AppDatabase
import android.content.Context
import android.net.ConnectivityManager
import app.json.MessagePackMapper
import com.melretia.sensamessaging.format.dto.MessageDTO
import device.DeviceManager
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import json.MsgPack

/**
 * Sends one stored message of type [type] to SEM over the internet; an accepted message is marked
 * sent with [status] (3 by wifi, 4 by mobile), any other outcome leaves it pending (0) for the retry.
 */
class InternetMessageProcessor(
    database: AppDatabase,
    private val type: Int,
    private val semApi: MessageApi,
    private val status: Int,
    private val onDone: (MessageDTO?) -> Unit = {},
) : MessageProcessor(database) {
    private var delivered: MessageDTO? = null

    override fun beforeSend(message: MessageDTO) {
        message.mty = type
    }

    override suspend fun send(message: MessageDTO): Boolean = semApi.sendMessage(
        MsgPack.pack(message).toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())
    ).code() == 200

    override fun onDelivered(message: MessageDTO) {
        database.messageDao().updateEventStatus(status, message.mid)
        delivered = message
    }

    override fun onRejected(message: MessageDTO) = AppLogger.log("Message ${message.mid} rejected")

    override fun onFailure(message: MessageDTO, e: Exception) = AppLogger.e(e)

    override fun onMissing() = AppLogger.log("Message to send not found")

    override fun onFinished() = onDone(delivered)
}

/**
 * Hands one stored message of type [type] to the satellite tracker, under its id as the tracker's
 * message identifier; the tracker's status reports (RenviVoImpl) then keep its status.
 */
class SatelliteMessageProcessor(
    database: AppDatabase,
    private val type: Int,
    private val device: DeviceManager,
    private val onDone: (MessageDTO?) -> Unit = {},
) : MessageProcessor(database) {
    private var delivered: MessageDTO? = null

    override fun beforeSend(message: MessageDTO) {
        message.mty = type
    }

    override suspend fun send(message: MessageDTO): Boolean {
        if (!device.isMessagingReady()) return false
        val identifier = message.mid.toShort()
        // Kept on the row, so that the tracker's status log finds its message.
        database.messageDao().updateRockstarId(identifier.toLong(), message.mid)
        device.sendMessageWithDataAndIdentifier(MessagePackMapper.mapper.writeValueAsBytes(message), identifier)
        return true
    }

    override fun onDelivered(message: MessageDTO) {
        delivered = message
    }

    override fun onRejected(message: MessageDTO) = AppLogger.log("Tracker not ready for ${message.mid}")

    override fun onFailure(message: MessageDTO, e: Exception) = AppLogger.e(e)

    override fun onMissing() = AppLogger.log("Message to send not found")

    override fun onFinished() = onDone(delivered)
}

/**
 * Sends the stored message [id] of [type] to SEM when the phone is online, else through the
 * satellite tracker when it is ready for messaging; else the message stays pending. Returns the
 * message sent, or null.
 */
suspend fun sendStoredMessage(context: Context, database: AppDatabase, semApi: MessageApi, type: Int, id: String): MessageDTO? {
    var sent: MessageDTO? = null
    val network = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.takeIf { it.isConnected }
    val processor = if (network != null) InternetMessageProcessor(database, type, semApi,
        if (network.type == ConnectivityManager.TYPE_WIFI) 3 else 4) { sent = it }
    else DeviceManager.sharedInstance?.takeIf { it.isMessagingReady() }
        ?.let { SatelliteMessageProcessor(database, type, it) { sent = it } } ?: return null
    processor.processMessage(id)
    return sent
}
