/*
 * Wraps MessageEntity's constructor as a 21-parameter Kotlin function value, so it can be passed
 * wherever a callback of exactly that shape is expected. invoke forwards every argument unchanged
 * and in the same order.
 */
package app.database

import java.util.GregorianCalendar

internal object MessageCreator : (
    Long, Int, String?, Int, Int, GregorianCalendar, GregorianCalendar, Double, Double, Long?, String?, Long?, Long?,
    Long, String?, Set<String>, Int, Boolean, Boolean, Boolean, String?
) -> MessageEntity {
    /**
     * Arguments match only by position, so neighbouring parameters of the same type, such as
     * latitude and longitude or threadId and tid, would still compile if swapped.
     */
    override fun invoke(
        id: Long,
        type: Int,
        uid: String?,
        flags: Int,
        status: Int,
        creationDate: GregorianCalendar,
        sendDate: GregorianCalendar,
        latitude: Double,
        longitude: Double,
        attachmentUUID: Long?,
        body: String?,
        threadId: Long?,
        tid: Long?,
        sentDate: Long,
        senderId: String?,
        recipient: Set<String>,
        nonOpenedCount: Int,
        hasImage: Boolean,
        read: Boolean,
        isInitiatedByMe: Boolean,
        geometry: String?,
    ) = MessageEntity(
        id,
        type,
        uid,
        flags,
        status,
        creationDate,
        sendDate,
        latitude,
        longitude,
        attachmentUUID,
        body,
        threadId,
        tid,
        sentDate,
        senderId,
        recipient,
        nonOpenedCount,
        hasImage,
        read,
        isInitiatedByMe,
        geometry,
    )
}
