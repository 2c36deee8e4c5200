package app.database

/** A conversation as the receivers check it: closed once its SOS is handled. */
data class ConversationState(val id: Long, val closed: Boolean)

/** A metadata entry that a received alert or traffic message refers to, with its icon. */
data class MetadataRef(val id: Long, val groupId: Long?)

/**
 * The message rows that MessageCreator and MessageRowFactory build; those files stay out of the
 * build (no query of this schema returns them), so the click callbacks of these types take any row.
 */
typealias MessageEntity = Any
typealias MessageEntity2 = Any

/** A metadata entry: its id, category and name. */
data class MetadataRow(val id: Long, val type: Int, val name: String)
