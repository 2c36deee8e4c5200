package app.database

import java.util.GregorianCalendar

/** A stored message as the sender reads it to build the message that it sends. */
data class OutgoingMessage(
    val id: Long,
    val creator: String,
    val isGroup: Boolean,
    val groupId: String,
    val addressees: List<String>,
    val sendDate: GregorianCalendar,
    val message: String?,
    val mimeType: String?,
    val latitude: Double,
    val longitude: Double,
    val fileSize: Long?,
    val numberOfParts: Int?,
    val special: String?,
    val reference: String?,
    val geopoint: String,
    val properties: Int?,
)

/** A stored acknowledgement as the sender reads it: its audit and the acknowledged message id. */
data class OutgoingAck(
    val id: Long,
    val creator: String,
    val addressees: String?,
    val sendDate: GregorianCalendar,
    val mimeType: String?,
    val latitude: Double,
    val longitude: Double,
    val fileSize: Long?,
)
