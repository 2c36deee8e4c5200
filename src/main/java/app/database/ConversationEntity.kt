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
    val sendDate: GregorianCalendar?,
    val transmissionType: Int?,
    val content: String?,
    val maxDate: Long?,
)
