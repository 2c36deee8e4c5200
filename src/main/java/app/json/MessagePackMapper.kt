package app.json

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.msgpack.jackson.dataformat.MessagePackFactory

/**
 * The mapper of the messaging format: messages travel as MessagePack ("MSGPACK_BINARY" from the
 * tracker, ISO-8859-1 text of it to and from SEM and in pushes).
 */
object MessagePackMapper {
    val mapper: ObjectMapper = ObjectMapper(MessagePackFactory()).apply {
        registerModule(KotlinModule())
        setSerializationInclusion(JsonInclude.Include.NON_NULL)
        configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
        configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
        // The format carries more fields than this app reads.
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }
}
