/*
 * Drives the registration and message calls of MessageApi.create() against the servers that
 * StandIns.start() brings up. Failures such as an unknown user come back as response codes rather
 * than exceptions. A sent message is answered with an event_id and must be stored byte for byte
 * under StandIns.storeDir.
 */
package network

import app.api.MessageApi
import com.melretia.sensamessaging.api.model.sem.PushTokenMessage
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import com.melretia.sensamessaging.api.model.sem.UserMessage
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import servers.StandIns
import java.io.File

/** The SEM calls through MessageApi (its URL setting) against the SEM stand-in. */
class MessageApiTest {
    private val api = MessageApi.create().also { StandIns.start() }

    @Test
    fun userThenPushTokenRegisterAndAnUnknownUserIsRefused() = runBlocking {
        assertEquals(200, api.registerUser("T_7_5501", UserMessage("5501", "Ana Lindqvist", "5501")).raw().code)
        val token = PushTokenMessage("TMA", "fcm-token", "PUSH", "MSGPACK_ISO_8859_1_ENCAPSULATED_UTF8")
        assertEquals(200, api.sendPushToken("5501", token).raw().code)
        // The same token sent for a user that was never registered gets a 404.
        assertEquals(404, api.sendPushToken("9999", token).raw().code)
        val sat = SatTokenMessage("TMA", "SAT", "ACT-1", "RockSTAR 1", "P_5501_0", "MSGPACK_BINARY")
        // This call goes through MessageApi.getInstance(), not through api, and its code is read
        // from the Response itself.
        assertEquals(200, MessageApi.getInstance().sendSatToken("jwt-1", sat).code())
    }

    @Test
    fun messageIsKeptAsSentAndGetsAnEventId() = runBlocking {
        // MessagePack for {"mty": 36}
        val packed = byteArrayOf(0x81.toByte(), 0xa3.toByte(), 'm'.code.toByte(), 't'.code.toByte(), 'y'.code.toByte(), 36)
        val response = api.sendMessage(packed.toRequestBody("application/vnd.msgpack; charset=iso-8859-1".toMediaType()))
        val eventId = response.body()!!.event_id!!
        // The server files the body under its event id, and the file must match the packed bytes
        // exactly.
        assertArrayEquals(packed, File(StandIns.storeDir, "sem/messages/$eventId.msgpack").readBytes())
    }
}
