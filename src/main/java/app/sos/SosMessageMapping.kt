package app.sos

import java.util.GregorianCalendar
import app.database.SosRow

/** Builds the SOS screen's row from the columns that app.database.SosMessageMapper passes on. */
fun mapSosMessage(
    localId: Long,
    isMe: Boolean,
    content: String?,
    isDelivered: Boolean,
    isRead: Boolean,
    senderId: String,
    transmissionType: Int,
    creationDate: GregorianCalendar,
    sendDate: GregorianCalendar,
    latitude: Double,
    longitude: Double,
    remoteId: Long?,
    eid: String,
    recipient: Set<String>,
    name: String,
    senderFirstName: String?,
    senderLastName: String?,
    senderType: Int?,
): SosRow = SosRow(localId, isMe, content, isDelivered, isRead, senderId, transmissionType,
    creationDate, sendDate, latitude, longitude, remoteId, eid, recipient, name, senderFirstName,
    senderLastName, senderType)
