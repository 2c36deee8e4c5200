package json

import app.json.MessagePackMapper
import com.melretia.sensamessaging.format.dto.MessageDTO

object MsgPack {
    /** The message in MessagePack, each byte one ISO-8859-1 character. */
    fun pack(message: MessageDTO): String =
        String(MessagePackMapper.mapper.writeValueAsBytes(message), Charsets.ISO_8859_1)
}
