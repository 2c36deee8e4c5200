package app.database

import java.util.GregorianCalendar

/** A conversation with its latest message (selectAllByTypeWithLastMessage). */
data class ConversationEntity(
    val id: Long,
    val eid: String,
    val type: Int,
    val name: String?,
    val opened: Boolean,
    val lastLocalId: Long?,
    val created: GregorianCalendar?,
    val count: Int?,
    val subject: String?,
    val lastTimestamp: Long?,
)
