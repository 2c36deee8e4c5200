package messaging

import app.util.DateParser
import app.util.format
import com.melretia.sensamessaging.format.dto.DataProperty
import com.melretia.sensamessaging.format.dto.GeoProperty
import com.melretia.sensamessaging.format.dto.MessageDTO
import json.PushedMessage
import messageformat.MessageFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import json.MsgPack
import java.util.Date

// Under Robolectric: MessagePack's packer reads the Android version when it is on Android's class path.
@RunWith(RobolectricTestRunner::class)
class MessageFormatTest {

    /** A message packed as SEM gets it reads back, field for field, through the reader of pushed messages. */
    @Test
    fun packedMessageReadsBackThroughPushReader() {
        val ring = listOf(listOf(30.1, -1.9), listOf(30.2, -1.9), listOf(30.2, -2.0), listOf(30.1, -1.9))
        val sent = MessageDTO(
            21, 42L, listOf("T_1_2", "P_3_0"), Date(1714558530250).format(), "P_3_0", "Flood::Road closed",
            GeoProperty("Polygon", listOf(ring)), DataProperty(ack = 1, rad = 50.0, ref = 7L)
        )

        val read = PushedMessage.unpack(MsgPack.pack(sent))

        assertEquals(sent.copy(geo = null), read.copy(geo = null))
        assertEquals("Polygon", read.geo?.type)
        assertEquals(listOf(ring), read.geo?.coordinates)
        assertEquals(Date(1714558530250), DateParser.parse(read.tsp))
    }

    /** A sent message (status 2) shows the sent label. */
    @Test
    fun sentStatusIsDescribed() {
        assertEquals("Sent", MessageFormatter.describeStatus(RuntimeEnvironment.getApplication(), 2, Date(0), false, false))
    }
}
