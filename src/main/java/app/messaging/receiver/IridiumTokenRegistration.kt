package app.messaging.receiver

import app.api.MessageApi
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import app.database.UserRow

/**
 * Sends the Iridium token of the rented tracker; yields whether the server
 * answered with HTTP 200, or nothing when the request failed.
 */
suspend fun registerIridiumToken(user: UserRow, rentalHandler: RentalHandler): Any =
    try {
        // A missing imei is sent as an empty string; any exception from the request is caught
        // below and never reaches the caller.
        val response = MessageApi.getInstance().sendSatToken(
            user.semId.orEmpty(),
            SatTokenMessage(
                "TMA",
                "IRID",
                rentalHandler.imei ?: "",
                "",
                rentalHandler.messageReceived.sid,
                "MSGPACK_ISO_8859_1_ENCAPSULATED_UTF8"
            )
        )
        response.raw().code == 200
    } catch (e: Exception) {
    }
