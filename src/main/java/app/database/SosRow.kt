package app.database

import java.util.GregorianCalendar

/**
 * One SOS message as the SOS screen shows it (app.sos.mapSosMessage builds it from the 33-column SOS
 * read). The screen's adapter, click handlers and view model name it SosRow, SosItem, SosEntity and
 * Message.
 */
data class SosRow(
    val id: Long,
    /** The message is the user's own: it shows its sending status instead of the sender. */
    val alert: Boolean,
    val body: String?,
    val sent: Boolean,
    val read: Boolean,
    val senderId: String,
    val status: Int,
    val creationDate: GregorianCalendar,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val remoteId: Long?,
    val eid: String,
    val recipient: Set<String>,
    val title: String,
    val senderFirstName: String?,
    val senderLastName: String?,
    val locationType: Int?,
) {
    val text: String? get() = body

    /** The id that an acknowledgement of this message refers to. */
    val target: String? get() = remoteId?.toString()

    fun sender(): String = senderFirstName?.let { "$it ${senderLastName ?: ""}" } ?: senderId
}
