/*
 * Gives the values of a received message's row, taking coordinates from MessageFields.
 */
package app.resolve

import com.melretia.sensamessaging.format.dto.MessageDTO

/** The values of a received message's Message row. */
object MessageMapper {
    /**
     * Only the first eid is used. An empty list gives empty text.
     */
    fun eid(message: MessageDTO): String = message.eid.firstOrNull() ?: ""

    fun typeNumber(message: MessageDTO): Int = message.mty

    fun latitude(message: MessageDTO): Double = MessageFields.latitude(message)

    fun longitude(message: MessageDTO): Double = MessageFields.longitude(message)
}
