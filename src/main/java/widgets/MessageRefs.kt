package widgets

/** A conversation as the receivers check it: closed once its SOS is handled. */
data class ConversationState(val id: Long, val closed: Boolean)

/** A metadata entry that a received alert or traffic message refers to, with its icon. */
data class MetadataRef(val id: Long, val groupId: Long?)
