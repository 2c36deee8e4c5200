/*
 * Builds a ConversationEntity from ten values, passing each through in order; six parameters are
 * nullable, so columns such as sendDate, content and maxDate may be absent.
 */
package app.database

import java.util.GregorianCalendar

object ConversationEntityFactory {
    operator fun invoke(
        id: Long,
        eid: String,
        type: Int,
        name: String?,
        opened: Boolean,
        lastLocalId: Long?,
        sendDate: GregorianCalendar?,
        transmissionType: Int?,
        content: String?,
        maxDate: Long?
    ) = ConversationEntity(
        id,
        eid,
        type,
        name,
        opened,
        lastLocalId,
        sendDate,
        transmissionType,
        content,
        maxDate
    )
}
