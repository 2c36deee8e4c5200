/*
 * Collects query collections from the event and conversation query groups of queries.appDatabase
 * into one list. A new list is built on each call to invoke.
 */
package app.database

public class EventListQuery(
  private val queries: MessageQueries,
) : () -> List<Any> {

  override fun invoke(): List<Any> {
    val appDatabase = queries.appDatabase
    val events = appDatabase.eventQueries
    val conversations = appDatabase.conversationQueries
    // Query lists to be notified, collected in this order.
    var affected: List<Any> = conversations.selectAll + events.selectAll
    // Each step puts the new collection in front of those already gathered and copies the whole
    // list. The final order therefore starts with events.selectPending, then
    // conversations.countUnread, and ends with conversations.selectAll and events.selectAll.
    affected = events.selectById + affected
    affected = events.selectByGroup + affected
    affected = events.selectLatest + affected
    affected = events.selectByAlarm + affected
    affected = events.selectBySource + affected
    affected = events.selectTextMessages + affected
    affected = events.selectGeoMessages + affected
    affected = events.selectPositions + affected
    affected = events.selectByConversation + affected
    affected = events.selectUnread + affected
    affected = conversations.selectById + affected
    affected = events.countUnread + affected
    affected = conversations.selectWithLastMessage + affected
    affected = conversations.selectUnread + affected
    affected = events.selectRecent + affected
    affected = events.selectRecipients + affected
    affected = conversations.countUnread + affected
    // The last operand lands first. Nothing is cached between calls.
    return events.selectPending + affected
  }
}
