/*
 * Builds a single list, on every call, by joining the cached query lists reached through the given
 * MessageQueries' database: mostly lists from conversationTables plus
 * conversationQueries.typeWithMessageListeners. ConversationQueries gives it to notifyQueries
 * after insertConversation, updateRegistered and updateEid, and casts the Any? result to
 * List<Query<*>>. The lists are read when invoked, not when built, so queries that register after
 * construction are still included.
 */
package app.database

/** Collects the cached queries that must be refreshed after a change. */
class ConversationWatchers(
  val database: MessageQueries,
) : Function0<Any?> {
  /**
   * Compared with the lists built in updateName and updateRecipient, this one adds the pending,
   * failed, transmission-type, date-range, oldest, location and SOS-message lists. It leaves out
   * conversationQueries' allListeners, localIdListeners, eidListeners and typeListeners.
   */
  override fun invoke(): Any? = database.database.conversationTables.selectAllQueries +
      database.database.conversationTables.selectByLocalIdQueries +
      database.database.conversationTables.selectSosMessagesQueries +
      database.database.conversationTables.selectByConversationIdQueries +
      database.database.conversationTables.selectByEidQueries +
      database.database.conversationTables.selectLastByConversationIdQueries +
      database.database.conversationTables.selectUnreadQueries +
      database.database.conversationTables.selectPendingQueries +
      database.database.conversationTables.selectFailedQueries +
      database.database.conversationTables.selectWithSosContentQueries +
      database.database.conversationTables.selectSosByConversationIdQueries +
      database.database.conversationTables.countUnreadQueries +
      database.database.conversationTables.countByConversationIdQueries +
      database.database.conversationTables.selectByTransmissionTypeQueries +
      database.database.conversationTables.selectLatestQueries +
      database.database.conversationTables.selectBeforeDateQueries +
      database.database.conversationTables.selectAfterDateQueries +
      database.database.conversationTables.selectWithConversationQueries +
      database.database.conversationTables.selectSosContentQueries +
      database.database.conversationTables.selectRecentQueries +
      database.database.conversationTables.selectOldestQueries +
      database.database.conversationTables.selectLocationsQueries +
      database.database.conversationTables.selectSosWithConversationQueries +
      database.database.conversationQueries.typeWithMessageListeners +
      database.database.conversationTables.selectByStatusQueries
}
