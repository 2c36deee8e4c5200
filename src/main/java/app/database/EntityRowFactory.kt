package app.database


/**
 * Forwards eight non-null arguments to Conversation in order, matching ThreadCursorMapper's reads.
 */
internal object EntityRowFactory {
    operator fun invoke(
        id: Long,
        eid: String,
        recipient: Set<String>,
        type: Int,
        opened: Boolean,
        registered: Boolean,
        isInitiatedByMe: Boolean,
        name: String
    ) = Conversation(
        id,
        eid,
        recipient,
        type,
        opened,
        registered,
        isInitiatedByMe,
        name
    )
}
