package app.database

import java.util.GregorianCalendar

/**
 * Passes its ten arguments to ConversationEntity unchanged and in order; nullable arguments stay
 * null.
 */
object ConversationFactory2 {
    operator fun invoke(
        id: Long,
        eid: String,
        type: Int,
        name: String?,
        opened: Boolean,
        lastLocalId: Long?,
        created: GregorianCalendar?,
        count: Int?,
        subject: String?,
        lastTimestamp: Long?
    ) = ConversationEntity(
        id,
        eid,
        type,
        name,
        opened,
        lastLocalId,
        created,
        count,
        subject,
        lastTimestamp
    )
}
