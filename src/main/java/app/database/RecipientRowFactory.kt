package app.database


/**
 * Forwards eight arguments to Conversation in order, the same shape EntityRowFactory builds.
 */
internal object RecipientRowFactory {
    operator fun invoke(
        participantId: Long,
        eid_: String,
        recipient: Set<String>,
        organizationId: Int,
        preview: Boolean,
        version: Boolean,
        attached: Boolean,
        name: String
    ) = Conversation(
        participantId,
        eid_,
        recipient,
        organizationId,
        preview,
        version,
        attached,
        name
    )
}
