package app.database


/**
 * Forwards eight arguments to Conversation in order, the same shape EntityRowFactory builds.
 */
internal object RecipientRowFactory {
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
