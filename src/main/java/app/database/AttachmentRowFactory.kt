/*
 * Builds an AttachmentEntity from eight values, passing each through in order;
 * TimestampCursorMapper feeds it one cursor row.
 */
package app.database


object AttachmentRowFactory {
    operator fun invoke(
        id: Long,
        user: Int,
        extra: String?,
        alertId: Int,
        tag: String?,
        archived: Boolean,
        registered: Boolean,
        priority: Long?
    ) = AttachmentEntity(
        id,
        user,
        extra,
        alertId,
        tag,
        archived,
        registered,
        priority
    )
}
