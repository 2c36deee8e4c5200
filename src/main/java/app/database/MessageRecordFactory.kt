/*
 * Builds a MessageRecord from 33 positional values, because FunctionN lets one function take more
 * arguments than the fixed Function types allow. Index 0 is localId and 1–4 are the type-table
 * columns. Indexes 5–17 are Message's thirteen columns, 18–25 Conversation's eight, and 26–32 the
 * seven Member columns, all of which are nullable here.
 */
package app.database

import java.util.GregorianCalendar
import kotlin.jvm.functions.FunctionN

object MessageRecordFactory : FunctionN<MessageRecord> {
    /**
     * Reports 33, the same count that invoke checks before reading any value.
     */
    override val arity: Int
        get() = 33

    override operator fun invoke(vararg allValues: Any?): MessageRecord {
        // A wrong argument count fails here, before any value is read. Past this check, a value of
        // the wrong type, or a null at a non-null position, fails at its own cast below.
        if(allValues.size != 33) throw IllegalArgumentException("Expected 33 arguments")

        // Dates must already be GregorianCalendar and recipient a Set when they arrive. The
        // Set<String> cast is unchecked, so only the outer Set type is verified and the element
        // types are not.
        return MessageRecord(
                localId = allValues[0] as Long,
                isMe = allValues[1] as Boolean,
                content = allValues[2] as String?,
                isDelivered = allValues[3] as Boolean,
                isRead = allValues[4] as Boolean,
                messageId = allValues[5] as Long,
                type = allValues[6] as Int,
                senderId = allValues[7] as String,
                parkId = allValues[8] as Int,
                transmissionType = allValues[9] as Int,
                creationDate = allValues[10] as GregorianCalendar,
                sendDate = allValues[11] as GregorianCalendar,
                latitude = allValues[12] as Double,
                longitude = allValues[13] as Double,
                rockstarId = allValues[14] as Long?,
                iridiumId = allValues[15] as String?,
                conversationId = allValues[16] as Long?,
                remoteId = allValues[17] as Long?,
                conversationLocalId = allValues[18] as Long,
                eid = allValues[19] as String,
                recipient = allValues[20] as Set<String>,
                conversationType = allValues[21] as Int,
                conversationOpened = allValues[22] as Boolean,
                conversationRegistered = allValues[23] as Boolean,
                isConversationInitiatedByMe = allValues[24] as Boolean,
                name = allValues[25] as String,
                senderSemId = allValues[26] as String?,
                senderFirstName = allValues[27] as String?,
                senderLastName = allValues[28] as String?,
                senderLatitude = allValues[29] as Double?,
                senderLongitude = allValues[30] as Double?,
                senderReceivedLocationDate = allValues[31] as GregorianCalendar?,
                senderType = allValues[32] as Int?
        )
    }
}
