package app.database

/** One Conversation row, as selectAllByType reads it. */
data class RecipientRow(
    val id: Long,
    val eid: String,
    val recipient: Set<String>,
    val type: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isInitiatedByMe: Boolean,
    val name: String,
)
