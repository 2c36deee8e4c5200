package app.resolve

import com.melretia.sensamessaging.format.dto.MessageDTO

/** The fields of a received message that the handlers look things up by. */
object MessageFields {
    /** The id of the local message or entry that the message refers to (dta.ref). */
    fun routeId(message: MessageDTO): Long = message.dta?.ref ?: -1L

    /** The metadata category (dta.properties.typeId). */
    fun category(message: MessageDTO): Long = message.dta?.properties?.typeId ?: -1L

    /** The event (conversation) id that the message is addressed to. */
    fun address(message: MessageDTO): String = MessageMapper.eid(message)

    fun latitude(message: MessageDTO): Double = coordinate(message, 1)

    fun longitude(message: MessageDTO): Double = coordinate(message, 0)

    // GeoJSON points give longitude, then latitude.
    private fun coordinate(message: MessageDTO, index: Int): Double =
        ((message.geo?.coordinates as? List<*>)?.getOrNull(index) as? Number)?.toDouble() ?: 0.0
}
