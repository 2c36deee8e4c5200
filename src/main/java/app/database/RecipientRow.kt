package app.database

/** One Conversation row, read under RecipientRowMapper's names. */
data class RecipientRow(
    val tagged: Long,
    val eid: String,
    val recipient: Set<String>,
    val response: Int,
    val `super`: Boolean,
    val negative: Boolean,
    val positive: Boolean,
    val name: String,
)
