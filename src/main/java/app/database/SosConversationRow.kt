package app.database

/** What the SOS screen checks before it lets the user write in a conversation. */
data class SosConversationRow(
    val isOwnMessage: Boolean,
    val allowedUserIds: Set<Long>,
)
