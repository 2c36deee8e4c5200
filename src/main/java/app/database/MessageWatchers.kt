/*
 * Joins, on each call, the six SOS-related cached query lists reached through the given
 * ConversationTables' database. This is a narrower set than ConversationWatchers gathers. The
 * result is typed Any?, so a caller must cast it to a list.
 */
package app.database

/** Collects the cached queries that must be refreshed after a change. */
class MessageWatchers(
  val database: ConversationTables,
) : Function0<Any?> {
  override fun invoke(): Any? = database.database.conversationTables.selectSosMessagesQueries +
      database.database.conversationTables.selectWithSosContentQueries +
      database.database.conversationTables.selectSosByConversationIdQueries +
      database.database.conversationTables.selectSosContentQueries +
      database.database.conversationTables.selectSosByLocalIdQueries +
      database.database.conversationTables.selectSosWithConversationQueries
}
