/*
 * Sends a MessagePack-encoded message to the messaging API only while the stored user has no
 * global trip id. It reads the first user from the database flow, builds a message that uses the
 * user's SEM id as both sender and recipient, and adds the current formatted date and a point at
 * zero coordinates. Exceptions are logged rather than rethrown.
 */
package app.repository

import com.melretia.sensamessaging.format.dto.GeoPointDTO
import com.melretia.sensamessaging.format.dto.MessageDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import logging.AppLogger
import app.util.format
import json.MsgPack
import java.util.Date

/**
 * Sends a round trip message to SEM.
 */
class SendRoundTripMessage(private val repository: SemRepository) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        try {
            val localUser = requireNotNull(repository.databaseFlowSource.createFlow().first())

            val sourceTripId = localUser.globalEid
            // Since source trip is setup, we are not interested in anything else.
            if (!sourceTripId.isNullOrBlank()) {
                return
            }
            // Throws if semId is null; the outer catch logs it and nothing is sent.
            val localUserId = localUser.semId!!
            val messageDTO = MessageDTO(
                36,
                0L,
                listOf(localUserId),
                Date().format(),
                localUserId,
                null,
                GeoPointDTO("Point", listOf(0.0, 0.0)),
                null
            )
            val message = try {
                // An encoding failure yields null, which skips the send instead of reaching the
                // outer catch.
                MsgPack.pack(messageDTO).toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType())
            } catch (exception: Exception) {
                AppLogger.e(exception)
                null
            }
            if (message != null) {
                AppLogger.log("Send round trip message")
                repository.messageApi.sendMessage(message)
            }
        } catch (exception: Exception) {
            AppLogger.e(exception)
        }
    }
}
