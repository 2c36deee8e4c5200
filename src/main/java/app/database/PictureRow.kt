package app.database

/** A picture still to upload: its file, its message and that message's event id. */
data class PictureRow(
    val id: Long,
    val absolutePath: String?,
    val messageId: Long?,
    val eid: String?,
)
