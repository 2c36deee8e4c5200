package json

import app.json.MessagePackMapper
import com.melretia.sensamessaging.format.dto.MessageDTO

object PushedMessage {
    /** Reads a pushed message: MessagePack whose bytes came as ISO-8859-1 characters. */
    fun unpack(data: String): MessageDTO =
        MessagePackMapper.mapper.readValue(data.toByteArray(Charsets.ISO_8859_1), MessageDTO::class.java)
}
