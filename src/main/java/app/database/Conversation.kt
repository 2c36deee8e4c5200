package app.database

import com.squareup.sqldelight.ColumnAdapter

/** One Conversation row. */
data class Conversation(
    val id: Long,
    val eid: String,
    val recipient: Set<String>,
    val type: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isRoot: Boolean,
    val name: String,
) {
    /** The Conversation table's column adapter. */
    class Adapter(val recipientAdapter: ColumnAdapter<Set<String>, String>)
}
