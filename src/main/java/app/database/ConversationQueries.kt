/*
 * Runs the SQL for the Conversation table through a SqlDriver. Reads return SQLDelight Query
 * objects that pair a SQL string with a binder for its ? placeholders and a mapper that turns each
 * cursor row into an object. Most of these queries join one of the listener lists held here.
 * Writes execute a statement and then call notifyQueries with the cached query lists to re-run, so
 * notification always comes after the row change it reports. The lists are CopyOnWriteArrayList,
 * so walking them during a notification works on a snapshot while queries join or leave.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.concurrent.CopyOnWriteArrayList

class ConversationQueries(
  val database: AppDatabase,
  driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
  val driver: com.squareup.sqldelight.db.SqlDriver = driver

  /**
   * Queries from selectAll listen here; updateName and updateRecipient include this list when they
   * notify.
   */
  val allListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * SelectByLocalIdQuery instances listen here; updateName and updateRecipient notify this list.
   */
  val localIdListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * SelectByEidQuery instances listen here; updateName and updateRecipient notify this list.
   */
  val eidListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * SelectAllByTypeQuery instances listen here; updateName and updateRecipient notify this list.
   */
  val typeListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * SelectAllByTypeWithLastMessageQuery instances listen here; updateName and updateRecipient
   * notify this list directly.
   */
  val typeWithMessageListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * Only lastInsertedId registers here.
   */
  val lastInsertedIdListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> =
      CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>>()

  /**
   * SQLite's last_insert_rowid() gives the rowid of the latest successful INSERT on the same
   * connection, so call this right after insertConversation on the same driver, before any other
   * insert changes it.
   */
  fun lastInsertedId() = Query(
    -915203666,
  lastInsertedIdListeners,
    driver,
  "Conversation.sq",
  "lastInsertedId",
  "SELECT last_insert_rowid()") { cursor ->  cursor.getLong(0)!! }

  /**
   * Returns every Conversation row with no filter; the mapper is built from EntityRowFactory and
   * this instance.
   */
  fun selectAll() = Query(
    1234538944,
  allListeners,
    driver,
  "Conversation.sq",
  "selectAll",
  "SELECT * FROM Conversation", ThreadCursorMapper(EntityRowFactory, this))

  /**
   * Wraps the factory in a row mapper, then the mapper in a query; SelectAllByTypeQuery always
   * binds type 1, so the method has no parameter.
   */
  fun selectAllByType(): SelectAllByTypeQuery<RecipientRow> =
      RecipientFactory
    .let { RecipientRowMapper(it, this) }
      .let { SelectAllByTypeQuery(it) }

  /**
   * Same chain as selectAllByType, but the query joins each conversation to its latest message.
   */
  fun selectAllByTypeWithLastMessage(): SelectAllByTypeWithLastMessageQuery<ConversationEntity> =
      ConversationEntityFactory
    .let { SelectAllByTypeWithLastMessageRowMapper(it, this) }
      .let { SelectAllByTypeWithLastMessageQuery(it) }

  /**
   * Builds a new query on every call, so each caller gets its own listener registration.
   */
  fun observeAll() = selectAllByTypeWithLastMessage()

  fun selectByEid(eid: String): SelectByEidQuery<Conversation> =
      EntityRowFactory
    .let { ThreadCursorMapper(it, this) }
      .let { SelectByEidQuery(eid, it) }

  fun selectByLocalId(localId: Long): SelectByLocalIdQuery<Conversation> =
      RecipientRowFactory
    .let { RecipientCursorMapper(it, this) }
      .let { SelectByLocalIdQuery(localId, it) }

  /**
   * The binder encodes the recipient set through conversationAdapter.recipientAdapter, binds the
   * Booleans as 1 or 0 and passes null for localId.
   */
  fun insertConversation(
    eid: String,
    recipient: Set<String>,
    type: Int,
    opened: Boolean,
    registered: Boolean,
    isInitiatedByMe: Boolean,
    name: String,
  ) {
    val it1 = InsertConversationBinder(eid, this, recipient, type, opened, registered,
        isInitiatedByMe, name)
    // The same identifier is given to notifyQueries just below, pairing this statement with its
    // notification; 8 is the number of placeholders.
    driver.execute(
    1875595649,  """
  |INSERT INTO Conversation (localId, eid, recipient, type, opened, registered, isInitiatedByMe, name)
  |VALUES (?,?,?,?,?,?,?,?)
  """.trimMargin(), 8, it1)
    // ConversationWatchers returns Any?, so the cast is needed; a result that is not a List would
    // throw ClassCastException here.
    notifyQueries(1875595649) { ConversationWatchers(database.messageDatabase)() as List<Query<*>> }
  }

  /**
   * If no row has this localId, the UPDATE changes nothing, but the listeners below are still
   * notified.
   */
  fun updateName(name: String, localId: Long) {
    val it1 = UpdateNameParams(name, localId)
    driver.execute(
    2088431036, "UPDATE Conversation SET name = ? WHERE localId = ?", 2, it1)
    // Every cached query that reads the Conversation table is refreshed.
    notifyQueries(2088431036) {
      database.conversationTables.selectAllQueries + database.conversationQueries.typeListeners +
          database.conversationTables.selectByLocalIdQueries +
          database.conversationTables.selectByConversationIdQueries +
          database.conversationTables.selectByEidQueries +
          database.conversationTables.selectLastByConversationIdQueries +
          database.conversationTables.selectUnreadQueries +
          database.conversationTables.selectWithSosContentQueries +
          database.conversationTables.selectSosByConversationIdQueries +
          database.conversationTables.countUnreadQueries +
          database.conversationTables.countByConversationIdQueries +
          database.conversationTables.selectLatestQueries +
          database.conversationQueries.localIdListeners +
          database.conversationTables.selectWithConversationQueries +
          database.conversationQueries.eidListeners + database.conversationQueries.allListeners +
          database.conversationTables.selectRecentQueries +
          database.conversationTables.selectSosWithConversationQueries +
          database.conversationQueries.typeWithMessageListeners +
          database.conversationTables.selectByStatusQueries
    }
  }

  /**
   * Binds through an inline lambda rather than a params class. The set is encoded by the same
   * recipientAdapter that insertConversation uses, so stored values keep one format.
   */
  fun updateRecipient(recipient: Set<String>, localId: Long) {
    val it1: com.squareup.sqldelight.db.SqlPreparedStatement.() -> Unit = {
      bindString(1, this@ConversationQueries.database.conversationAdapter.recipientAdapter.encode(recipient))
      bindLong(2, localId)
    }
    driver.execute(
    1629923787, "UPDATE Conversation SET recipient = ? WHERE localId = ?", 2, it1)
    // Every cached query that reads the Conversation table is refreshed.
    notifyQueries(1629923787) {
      database.conversationTables.selectAllQueries + database.conversationQueries.typeListeners +
          database.conversationTables.selectByLocalIdQueries +
          database.conversationTables.selectByConversationIdQueries +
          database.conversationTables.selectByEidQueries +
          database.conversationTables.selectLastByConversationIdQueries +
          database.conversationTables.selectUnreadQueries +
          database.conversationTables.selectWithSosContentQueries +
          database.conversationTables.selectSosByConversationIdQueries +
          database.conversationTables.countUnreadQueries +
          database.conversationTables.countByConversationIdQueries +
          database.conversationTables.selectLatestQueries +
          database.conversationQueries.localIdListeners +
          database.conversationTables.selectWithConversationQueries +
          database.conversationQueries.eidListeners + database.conversationQueries.allListeners +
          database.conversationTables.selectRecentQueries +
          database.conversationTables.selectSosWithConversationQueries +
          database.conversationQueries.typeWithMessageListeners +
          database.conversationTables.selectByStatusQueries
    }
  }

  /**
   * The localId is fixed when the query is built, so each id needs its own query. Re-execution
   * after a notification reuses the same id.
   */
  inner class SelectByLocalIdQuery<out T : Any>(
    val localId: Long,
    mapper: Function1<com.squareup.sqldelight.db.SqlCursor, T>,
  ) : com.squareup.sqldelight.Query<T>(localIdListeners, mapper) {
    override fun execute(): com.squareup.sqldelight.db.SqlCursor = driver.executeQuery(453528174,
    "SELECT * FROM Conversation WHERE Conversation.localId = ?", 1) {
      bindLong(1, localId)
    }

    override fun toString(): String = "Conversation.sq:selectByLocalId"
  }

  inner class SelectByEidQuery<out T : Any>(
    val eid: String,
    mapper: Function1<com.squareup.sqldelight.db.SqlCursor, T>,
  ) : com.squareup.sqldelight.Query<T>(eidListeners, mapper) {
    override fun execute(): com.squareup.sqldelight.db.SqlCursor = driver.executeQuery(982228168, "SELECT * FROM Conversation WHERE eid = ?", 1)
    {
      bindString(1, eid)
    }

    override fun toString(): String = "Conversation.sq:selectByEid"
  }

  inner class SelectAllByTypeQuery<out T : Any>(
    mapper: Function1<com.squareup.sqldelight.db.SqlCursor, T>,
  ) : com.squareup.sqldelight.Query<T>(typeListeners, mapper) {
    /**
     * Fixed at 1, so execute always binds 1 and only conversations whose type is 1 are returned.
     */
    val type: Int = 1

    override fun execute(): com.squareup.sqldelight.db.SqlCursor = driver.executeQuery(-1853736431, "SELECT * FROM Conversation WHERE type = ?",
    1) {
      bindLong(1, type.toLong())
    }

    override fun toString(): String = "Conversation.sq:selectAllByType"
  }

  inner class SelectAllByTypeWithLastMessageQuery<out T : Any>(
    mapper: Function1<com.squareup.sqldelight.db.SqlCursor, T>,
  ) : com.squareup.sqldelight.Query<T>(typeWithMessageListeners, mapper) {
    val type: Int = 1

    /**
     * The LEFT JOINs keep conversations with no messages, and their Message and SosMessage columns
     * come back null. With a single max() aggregate, SQLite takes the bare Message and SosMessage
     * columns from the row holding that max. For example, messages dated 10 and 20 yield the
     * message dated 20, with maxDate 20. In DESC order, SQLite puts null sendDate rows last, so
     * conversations without messages sort after the rest.
     */
    override fun execute(): com.squareup.sqldelight.db.SqlCursor = driver.executeQuery(1860692378, """
    |SELECT Conversation.localId, Conversation.eid, Conversation.type, Conversation.name, Conversation.opened,
    |Message.localId, Message.sendDate, Message.transmissionType,
    |SosMessage.content, max(Message.sendDate) AS maxDate
    |FROM Conversation
    |LEFT JOIN Message ON Conversation.localId = Message.conversationId
    |LEFT JOIN SosMessage ON Message.localId = SosMessage.localId
    |WHERE Conversation.type = ?
    |GROUP BY Conversation.localId
    |ORDER BY Message.sendDate DESC
    """.trimMargin(), 1) {
      bindLong(1, type.toLong())
    }

    override fun toString(): String = "Conversation.sq:selectAllByTypeWithLastMessage"
  }

  /**
   * Binds name to placeholder 1 and localId to placeholder 2, matching the order of the updateName
   * SQL.
   */
  class UpdateNameParams(
    val name: String,
    val localId: Long,
  ) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
    override fun invoke(bindArgs: com.squareup.sqldelight.db.SqlPreparedStatement) {
      bindArgs.bindString(1, name)
      bindArgs.bindLong(2, localId)
    }
  }

  // --- Conversation state for the receivers (messaging) ---

  private fun state(identifier: Int, where: String, bind: SqlPreparedStatement.() -> Unit) =
      object : Query<ConversationState>(CopyOnWriteArrayList(),
          { ConversationState(it.getLong(0)!!, it.getLong(1)!! == 1L) }) {
    // Each state query gets its own new listener list, so no write in this class notifies it, and
    // fresh values need a new execution. The where text is spliced into the SQL while the value
    // goes through bind. With LIMIT 1, at most one row is read. The mapper treats registered as
    // true only when it equals 1.
    override fun execute() = driver.executeQuery(identifier,
        "SELECT localId, registered FROM Conversation WHERE $where LIMIT 1", 1, bind)
  }

  /**
   * The negative identifiers -1017 to -1020 give each of these statements its own key.
   */
  fun stateById(localId: Long) = state(-1017, "localId = ?") { bindLong(1, localId) }

  fun stateByEid(eid: String) = state(-1018, "eid = ?") { bindString(1, eid) }

  /**
   * Sets registered to 1 and then notifies the lists gathered by ConversationWatchers, the same
   * set that insertConversation uses.
   */
  fun updateRegistered(localId: Long) {
    driver.execute(-1019, "UPDATE Conversation SET registered = 1 WHERE localId = ?", 1) { bindLong(1, localId) }
    notifyQueries(-1019) { ConversationWatchers(database.messageDatabase)() as List<Query<*>> }
  }

  /**
   * Changes the eid of one row; queries already built by selectByEid keep the eid they were
   * created with.
   */
  fun updateEid(eid: String, localId: Long) {
    driver.execute(-1020, "UPDATE Conversation SET eid = ? WHERE localId = ?", 2) {
      bindString(1, eid)
      bindLong(2, localId)
    }
    notifyQueries(-1020) { ConversationWatchers(database.messageDatabase)() as List<Query<*>> }
  }
}
