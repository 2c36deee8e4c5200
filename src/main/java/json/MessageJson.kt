package json

import app.json.JsonMapper
import com.melretia.sensamessaging.format.dto.MessageDTO

object MessageJson {
    /** Reads a pushed message: MessagePack whose bytes came as ISO-8859-1 characters. */
    fun fromJson(data: String): MessageDTO =
        JsonMapper.mapper.readValue(data.toByteArray(Charsets.ISO_8859_1), MessageDTO::class.java)
}
