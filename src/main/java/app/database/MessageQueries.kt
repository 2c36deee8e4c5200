/*
 * Runs the SQL for Message, its per-kind tables, pictures, icons, metadata and the message log
 * through the SqlDriver, and makes registered queries re-run after each write. Each write calls
 * driver.execute and then notifyQueries with the listener lists it affects: most use
 * messageListeners, while icon, log and tracker writes refresh only iconQueries, messageLogQueries
 * or the tracker's listeners. Reads are Query objects registered on one of the
 * CopyOnWriteArrayList fields, so a write refreshes a live read only when one of its lists is
 * notified. Kind rows share the Message row's localId, which every join here matches on. Rows come
 * back by column position through eventMapper, FullMessageRowMapper or inline lambdas, so select
 * order and mapper order must stay aligned.
 */
package app.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar
import kotlin.jvm.functions.FunctionN
import java.util.concurrent.CopyOnWriteArrayList

/** Queries on Message and its kinds, pictures, icons, metadata and the message log. */
class MessageQueries(
  val database: AppDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  // The lists that ConversationQueries and ConversationWatchers refresh.
  val selectAllQueries = CopyOnWriteArrayList<Query<*>>()
  val selectByLocalIdQueries = CopyOnWriteArrayList<Query<*>>()
  val selectSosMessagesQueries = CopyOnWriteArrayList<Query<*>>()
  val selectByConversationIdQueries = CopyOnWriteArrayList<Query<*>>()
  val selectByEidQueries = CopyOnWriteArrayList<Query<*>>()
  val selectLastByConversationIdQueries = CopyOnWriteArrayList<Query<*>>()
  val selectUnreadQueries = CopyOnWriteArrayList<Query<*>>()
  val selectPendingQueries = CopyOnWriteArrayList<Query<*>>()
  val selectFailedQueries = CopyOnWriteArrayList<Query<*>>()
  val selectWithSosContentQueries = CopyOnWriteArrayList<Query<*>>()
  val selectSosByConversationIdQueries = CopyOnWriteArrayList<Query<*>>()
  val countUnreadQueries = CopyOnWriteArrayList<Query<*>>()
  val countByConversationIdQueries = CopyOnWriteArrayList<Query<*>>()
  val selectByTransmissionTypeQueries = CopyOnWriteArrayList<Query<*>>()
  val selectLatestQueries = CopyOnWriteArrayList<Query<*>>()
  val selectBeforeDateQueries = CopyOnWriteArrayList<Query<*>>()
  val selectAfterDateQueries = CopyOnWriteArrayList<Query<*>>()
  val selectWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
  val selectSosContentQueries = CopyOnWriteArrayList<Query<*>>()
  val selectRecentQueries = CopyOnWriteArrayList<Query<*>>()
  val selectOldestQueries = CopyOnWriteArrayList<Query<*>>()
  val selectLocationsQueries = CopyOnWriteArrayList<Query<*>>()
  val selectSosWithConversationQueries = CopyOnWriteArrayList<Query<*>>()
  val selectByStatusQueries = CopyOnWriteArrayList<Query<*>>()
  /**
   * Refreshed by insertLog and watched by the log's selectAll(), so new log rows reach that list
   * without touching message listeners.
   */
  val messageLogQueries = CopyOnWriteArrayList<Query<*>>()
  /**
   * Refreshed by insertImage and updateIcon; getIconsNotDownloaded, metadata and recipientFor
   * register here, so icon writes re-run them.
   */
  val iconQueries = CopyOnWriteArrayList<Query<*>>()

  /** Every list that reads Message or one of its kinds. */
  private fun messageListeners(): List<Query<*>> = ConversationWatchers(this)() as List<Query<*>>

  /**
   * Gets a fresh, empty listener list, so no notifyQueries call ever re-runs it. SQLite's
   * last_insert_rowid is per connection, so the value only means the row just inserted when read
   * right after that insert on the same connection.
   */
  fun lastInsertRowId() = Query(-1553402811, CopyOnWriteArrayList(), driver, "Message.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()", IdCursorMapper)

  /**
   * The lists are read by the SQL of each Query's execute, so changing a list's membership changes
   * which screens refresh.
   */
  fun insertEvent(type: Int, senderId: String, parkId: Int, transmissionType: Int,
      creationDate: GregorianCalendar, sendDate: GregorianCalendar, latitude: Double,
      longitude: Double, rockstarId: Long?, conversationId: Long?, remoteId: Long?) {
    // The INSERT has no column list, so EventInsertBinding must bind its 13 values in the table's
    // own column order; adding or reordering a Message column breaks every caller of this method.
    driver.execute(-1931536522, "INSERT INTO Message VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", 13,
        EventInsertBinding(type, senderId, parkId, transmissionType, this, creationDate, sendDate,
            latitude, longitude, rockstarId, conversationId, remoteId))
    // Notification comes after the write so re-run queries see the new row.
    notifyQueries(-1931536522, ::messageListeners)
  }

  /**
   * Overload that forwards every argument unchanged to insertEvent.
   */
  fun insertMessage(type: Int, senderId: String, parkId: Int, transmissionType: Int,
      creationDate: GregorianCalendar, sendDate: GregorianCalendar, latitude: Double,
      longitude: Double, rockstarId: Long?, conversationId: Long?, remoteId: Long?) =
      insertEvent(type, senderId, parkId, transmissionType, creationDate, sendDate, latitude,
          longitude, rockstarId, conversationId, remoteId)

  /**
   * Shared by the SosMessage and ChatObservationMessage inserts, which have the same five-column
   * shape; the table name is spliced into the SQL, so only the constant names passed by its
   * callers belong here.
   */
  private fun insertBody(identifier: Int, table: String, localId: Long, isMe: Boolean,
      content: String?, isDelivered: Boolean, isRead: Boolean) {
    // OR REPLACE makes a conflicting row on a unique key be replaced instead of failing, so
    // inserting the same body twice keeps the last values.
    driver.execute(identifier, "INSERT OR REPLACE INTO $table VALUES (?,?,?,?,?)", 5,
        ReplaceMessageFlagsBinder(localId, isMe, content, isDelivered, isRead))
    notifyQueries(identifier, ::messageListeners)
  }

  /** SOS text (SosMessage). */
  fun insertLinkedText(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertBody(-868423437, "SosMessage", localId, isMe, content, isDelivered, isRead)

  /**
   * Overload that stores SOS text, the same as insertLinkedText.
   */
  fun insertMessage(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertLinkedText(localId, isMe, content, isDelivered, isRead)

  /** Observation-chat text (ChatObservationMessage). */
  fun insertText(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertBody(1296458271, "ChatObservationMessage", localId, isMe, content, isDelivered, isRead)

  /** Alert (AlertMessage); the binder's order puts radius before the flags. */
  fun insertMessage(localId: Long, title: String, description: String?, geometry: String,
      radius: Double?, solved: Boolean, isRead: Boolean, iconId: Long?, metadataRef: Long?) {
    // Unlike the other inserts this one names its columns, so it does not depend on AlertMessage's
    // column order, but InsertAlertBinder must bind in the listed order.
    driver.execute(1176401393, """
    |INSERT INTO AlertMessage (localId, title, description, geometry, radius, solved, isRead, iconId, metadataRef)
    |VALUES (?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 9, InsertAlertBinder(localId, title, description, geometry, radius, solved,
        isRead, iconId, metadataRef))
    notifyQueries(1176401393, ::messageListeners)
  }

  /**
   * Same as the alert insertMessage overload above.
   */
  fun insertAlert(localId: Long, title: String, description: String?, geometry: String,
      radius: Double?, solved: Boolean, isRead: Boolean, iconId: Long?, metadataRef: Long?) =
      insertMessage(localId, title, description, geometry, radius, solved, isRead, iconId, metadataRef)

  /** The icon of a metadata entry, or nothing when it has none. */
  fun selectMetadataIconId(type: Int, authorId: Long, metadataId: Long): Query<Long> =
      object : Query<Long>(CopyOnWriteArrayList(), IdCursorMapper) {
    // Only metadataId is bound; rows whose iconId is NULL are filtered out, so an entry without an
    // icon gives no row rather than a null.
    override fun execute() = driver.executeQuery(-462007712,
        "SELECT iconId FROM Metadata WHERE id = ? AND iconId IS NOT NULL", 1) {
      bindLong(1, metadataId)
    }
  }

  /**
   * Inserts an observation with deleted and hasChat fixed to 0; markAttachmentRead later sets
   * hasChat to 1.
   */
  fun insertObservation(localId: Long, categoryId: Int, categoryName: String?, quantity: Int,
      description: String?, ref: Long?) {
    // Six placeholders for eight columns: the two literal zeros sit between description and ref,
    // so binding index 6 is ref.
    driver.execute(-312780034, """
    |INSERT INTO ObservationMessage (localId, categoryId, categoryName, quantity, description, deleted, hasChat, ref)
    |VALUES (?,?,?,?,?,0,0,?)
    """.trimMargin(), 6) {
      bindLong(1, localId)
      // Ints are widened to Long because the driver binds integers only as Long.
      bindLong(2, categoryId.toLong())
      bindString(3, categoryName)
      bindLong(4, quantity.toLong())
      bindString(5, description)
      bindLong(6, ref)
    }
    notifyQueries(-312780034, ::messageListeners)
  }

  /**
   * The table has four columns but the binder gets two values, so InsertPictureBinder supplies the
   * rest in column order.
   */
  fun insertPicture(absolutePath: String, messageId: Long) {
    driver.execute(1537961470, "INSERT INTO MessagePicture VALUES (?,?,?,?)", 4,
        InsertPictureBinder(absolutePath, messageId))
    notifyQueries(1537961470, ::messageListeners)
  }

  /**
   * Column order is localId, customEid, ref as bound by InsertLinkBinder; mediaMessage reads
   * customEid and ref back.
   */
  fun insertAck(localId: Long, customEid: String, ref: Long?) {
    driver.execute(-2013858216, "INSERT INTO AckMessage VALUES (?,?,?)", 3,
        InsertLinkBinder(localId, customEid, ref))
    notifyQueries(-2013858216, ::messageListeners)
  }

  /**
   * Notifies only iconQueries, since no message list reads Icon here except through those queries.
   */
  fun insertImage(name: String, url: String) {
    // Five columns from two values: InsertIconBinder fills the others, and getIconsNotDownloaded
    // relies on the new row's isDownloaded being 0 to list it.
    driver.execute(846172601, "INSERT INTO Icon VALUES (?,?,?,?,?)", 5, InsertIconBinder(name, url))
    notifyQueries(846172601) { iconQueries }
  }

  /**
   * Both columns are read with !!, so a NULL name or url throws while mapping.
   */
  fun getIconsNotDownloaded() = Query(-587316430, iconQueries, driver, "Message.sq",
      "getIconsNotDownloaded", "SELECT name, url FROM Icon WHERE isDownloaded = 0") { cursor ->
    IconRow(cursor.getString(0)!!, cursor.getString(1)!!)
  }

  /**
   * The Icon row's id is read through last_insert_rowid, so call this straight after insertImage
   * on the same connection.
   */
  fun latestImageId() = lastInsertRowId()

  /**
   * OR REPLACE lets the same entry be written again with new values; the literal 0 is the sixth
   * column, between description and iconId.
   */
  fun insertMetadata(id: Long, type: Int, parkId: Int, name: String, description: String,
      iconId: Long?) {
    driver.execute(-1398512355, "INSERT OR REPLACE INTO Metadata VALUES (?,?,?,?,?,0,?)", 6) {
      bindLong(1, id)
      bindLong(2, type.toLong())
      bindLong(3, parkId.toLong())
      bindString(4, name)
      bindString(5, description)
      bindLong(6, iconId)
    }
  }

  /**
   * receivedDate is encoded through the log adapter via `this`, which is why the binder takes the
   * queries object.
   */
  fun insertLog(received: Boolean, transmissionType: Int, receivedBySat: Boolean,
      receivedDate: GregorianCalendar, content: String, type: Int) {
    driver.execute(-757311180, "INSERT INTO MessageLog VALUES (?,?,?,?,?,?,?)", 7,
        InsertMessageLogBinder(received, transmissionType, receivedBySat, this, receivedDate,
            content, type))
    notifyQueries(-757311180) { messageLogQueries }
  }

  /**
   * Shared path for writes that touch message tables: execute, then refresh every message
   * listener.
   */
  private fun update(identifier: Int, sql: String, parameters: Int,
      binders: SqlPreparedStatement.() -> Unit) {
    driver.execute(identifier, sql, parameters, binders)
    notifyQueries(identifier, ::messageListeners)
  }

  /**
   * Maps the 13 Message columns by position into MessageHeaderFactory; integer columns are
   * narrowed with toInt, the two dates are decoded through the Message adapters, and any !! column
   * that is NULL throws.
   */
  internal fun eventMapper(cursor: SqlCursor) = MessageHeaderFactory(cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(), cursor.getString(2), cursor.getLong(3)!!.toInt(),
      cursor.getLong(4)!!.toInt(), database.messageAdapter.creationDateAdapter.decode(cursor.getLong(5)!!),
      database.messageAdapter.sendDateAdapter.decode(cursor.getLong(6)!!), cursor.getDouble(7)!!,
      cursor.getDouble(8)!!, cursor.getLong(9), cursor.getString(10), cursor.getLong(11),
      cursor.getLong(12))

  /**
   * Registered on selectByLocalIdQueries, so every message write re-runs it.
   */
  fun eventById(localId: Long): Query<Message> =
      object : Query<Message>(selectByLocalIdQueries, ::eventMapper) {
    override fun execute() = driver.executeQuery(-1160355934,
        "SELECT * FROM Message WHERE localId = ?", 1) { bindLong(1, localId) }
  }

  /**
   * Sets the transmission state of one message; getPendingMessages lists those still at 0.
   */
  fun updateEventStatus(transmissionType: Int, localId: Long) = update(1015296457,
      "UPDATE Message SET transmissionType = ? WHERE localId = ?", 2,
      UpdateCountByIdBinder(transmissionType, localId))

  /** The identifier that the tracker was handed the message under. */
  fun updateRockstarId(rockstarId: Long, localId: Long) = update(1015296458,
      "UPDATE Message SET rockstarId = ? WHERE localId = ?", 2) {
    // Bound in placeholder order: the new value first, then the row key.
    bindLong(1, rockstarId)
    bindLong(2, localId)
  }

  /** Logs a tracker status (VeldaNor). */
  fun updateStatus(timestamp: GregorianCalendar, trackerStatus: Int, rockstarId: Long) {
    // VeldaNor has four columns and the timestamp is encoded through the adapters reached via
    // `this`.
    driver.execute(-506244213, "INSERT INTO VeldaNor VALUES (?,?,?,?)", 4,
        InsertVeldaNorBinder(this, timestamp, trackerStatus, rockstarId))
    // Refreshes the tracker's listeners rather than the message lists.
    notifyQueries(-506244213) { database.trackerQueries.listeners }
  }

  /**
   * SetReadBinder always binds 1, so this can only mark as read, never unread.
   */
  fun markSosRead(localId: Long) = update(-1957047180,
      "UPDATE SosMessage SET isRead = ? WHERE localId = ?", 2, SetReadBinder(localId))

  fun markObservationChatRead(localId: Long) = update(1470131533,
      "UPDATE ChatObservationMessage SET isRead = ? WHERE localId = ?", 2, FlagBinding(localId))

  /**
   * Replaces the text of an SOS message; chat text in ChatObservationMessage is not changed.
   */
  fun updateMessage(localId: Long, content: String) = update(-1180431930,
      "UPDATE SosMessage SET content = ? WHERE localId = ?", 2, SetStringByIdBinder(content, localId))

  /**
   * A broadcast is stored as observation-chat text, the same as insertText.
   */
  fun insertBroadcast(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertText(localId, isMe, content, isDelivered, isRead)

  /**
   * These delegations run in ConversationQueries, which decides which lists they refresh.
   */
  fun updateRecipients(recipient: Set<String>, localId: Long) =
      database.conversationQueries.updateRecipient(recipient, localId)

  fun updateTitle(name: String, localId: Long) = database.conversationQueries.updateName(name, localId)

  /**
   * Sets the read flag to the given value, so it can also mark an alert unread.
   */
  fun updateAlert(isRead: Boolean, localId: Long) = update(-2079183112,
      "UPDATE AlertMessage SET isRead = ? WHERE localId = ?", 2, UpdateFlagByIdBinder(isRead, localId))

  /**
   * Deletes only the AlertMessage row; the Message row with the same localId stays.
   */
  fun removeAlert(localId: Long) = update(-1491336624,
      "DELETE FROM AlertMessage WHERE localId = ?", 1, DeleteMessageBinder(localId))

  /**
   * Counts alert rows whose isRead is 0 and refreshes with the unread list, so alert writes
   * through update re-run it.
   */
  fun countUnreadAlertGroups() = Query(-1299580005, selectUnreadQueries, driver, "Message.sq",
      "countUnreadAlertGroups", "SELECT count(*) FROM AlertMessage WHERE isRead = 0", IdCursorMapper)

  /**
   * Sets a picture's upload flag; pendingPictures lists those still at 0.
   */
  fun updatePictureSent(isUploaded: Boolean, localId: Long) = update(-1546707409,
      "UPDATE MessagePicture SET isUploaded = ? WHERE localId = ?", 2,
      UpdateFlagByIdBinder(isUploaded, localId))

  /**
   * Called with the icon's name, the key that getIconsNotDownloaded returned, to record where it
   * was saved.
   */
  fun updateIcon(internalPath: String, name: String, isDownloaded: Boolean) {
    driver.execute(1863470140, "UPDATE Icon SET internalPath = ?, isDownloaded = ? WHERE name = ?", 3) {
      bindString(1, internalPath)
      // Booleans are stored as 1 or 0.
      bindLong(2, if (isDownloaded) 1L else 0L)
      bindString(3, name)
    }
    notifyQueries(1863470140) { iconQueries }
  }

  /**
   * The sixth TrafficMessage column is the literal 0; trafficRow later finds the row by
   * trafficRef.
   */
  fun insertTraffic(localId: Long, trafficRef: Long, metadataId: Long, latitude: Double,
      longitude: Double) = update(-1788434405, "INSERT INTO TrafficMessage VALUES (?,?,?,?,?,0)", 5) {
    bindLong(1, localId)
    bindLong(2, trafficRef)
    bindLong(3, metadataId)
    bindDouble(4, latitude)
    bindDouble(5, longitude)
  }

  /** The message log, newest first. */
  fun selectAll() = Query(-1483163283, messageLogQueries, driver, "Message.sq", "selectAll",
      "SELECT * FROM MessageLog ORDER BY localId DESC") { cursor ->
    MessageLog(cursor.getLong(0)!!, cursor.getLong(1)!! == 1L, cursor.getLong(2)!! == 1L,
        database.messageLogAdapter.receivedDateAdapter.decode(cursor.getLong(3)!!), cursor.getLong(4)!!.toInt(),
        cursor.getLong(5)!!.toInt(), cursor.getString(6))
  }

  /** Text messages of [table] with their Message, Conversation and sender: 33 columns. */
  private fun textMessages(table: String) = """
  |SELECT $table.*, Message.*, Conversation.*, Member.*
  |FROM $table
  |JOIN Message ON Message.localId = $table.localId
  |JOIN Conversation ON Conversation.localId = Message.conversationId
  |LEFT JOIN Member ON Member.semId = Message.senderId
  |""".trimMargin()

  /** The SOS messages of one conversation, oldest first. */
  fun selectByEid(eid: String, mapper: FunctionN<Any>): Query<Any> =
      object : Query<Any>(selectSosByConversationIdQueries, FullMessageRowMapper(mapper, this)) {
    // Because Conversation is an inner join, SOS messages without a conversation are left out.
    override fun execute() = driver.executeQuery(-1033454187,
        textMessages("SosMessage") + "WHERE Conversation.eid = ?\nORDER BY Message.sendDate", 1) {
      bindString(1, eid)
    }
  }

  /** Every SOS message, oldest first. */
  fun selectAll(mapper: FunctionN<Any>) = Query(-1211066961, selectSosMessagesQueries, driver,
      "Message.sq", "selectAll", textMessages("SosMessage") + "ORDER BY Message.sendDate",
      FullMessageRowMapper(mapper, this))

  // Geofencing (GeoFencingService)
  /** Each alert's zone: its geometry JSON, radius (a Point's) and title. */
  fun alertZones() = Query(-1402937512, selectAllQueries, driver, "Message.sq", "alertZones",
      "SELECT geometry, radius, title FROM AlertMessage") { cursor ->
    AlertZone(cursor.getString(0)!!, cursor.getDouble(1), cursor.getString(2))
  }

  // --- Outgoing messages: what the router sends and retries (messaging) ---

  fun messageType(localId: Long): Query<Int> = object : Query<Int>(selectByLocalIdQueries,
      { cursor -> cursor.getLong(0)!!.toInt() }) {
    // Reads the type column narrowed to Int; an unknown localId gives no row.
    override fun execute() = driver.executeQuery(1483330112,
        "SELECT type FROM Message WHERE localId = ?", 1) { bindLong(1, localId) }
  }

  /** Messages of mine not sent yet (transmissionType 0), oldest first. */
  fun getPendingMessages() = Query(-1716240001, selectPendingQueries, driver, "Message.sq",
      "getPendingMessages", "SELECT type, localId FROM Message WHERE transmissionType = 0 ORDER BY localId") { cursor ->
    app.model.QueuedMessage(cursor.getLong(0)!!.toInt(), cursor.getLong(1)!!)
  }

  /** One message with its conversation; [columns] are text, mime type, file size, parts, special, reference, geometry. */
  private fun outgoing(identifier: Int, localId: Long, columns: String, join: String) =
      object : Query<OutgoingMessage>(selectByLocalIdQueries, { cursor ->
        val eid = cursor.getString(2) ?: ""
        // A missing conversation gives eid "", so isGroup is false; a NULL recipient decodes from
        // "" to an empty list, and a NULL geometry becomes "". Column 9 is the file size and 10
        // the part count, read as Long then narrowed.
        OutgoingMessage(cursor.getLong(0)!!, cursor.getString(1)!!, eid.isNotEmpty(), eid,
            database.conversationAdapter.recipientAdapter.decode(cursor.getString(3) ?: "").toList(),
            database.messageAdapter.sendDateAdapter.decode(cursor.getLong(4)!!), cursor.getString(7),
            cursor.getString(8), cursor.getDouble(5)!!, cursor.getDouble(6)!!, cursor.getLong(9),
            cursor.getLong(10)?.toInt(), cursor.getString(11), cursor.getString(12),
            cursor.getString(13) ?: "", null)
      }) {
    // LEFT JOIN keeps messages that have no conversation; the extra join, if given, is an inner
    // join, so a message without that kind row gives no result.
    override fun execute() = driver.executeQuery(identifier, """
    |SELECT Message.localId, Message.senderId, Conversation.eid, Conversation.recipient,
    |Message.sendDate, Message.latitude, Message.longitude, $columns
    |FROM Message LEFT JOIN Conversation ON Conversation.localId = Message.conversationId $join
    |WHERE Message.localId = ?
    """.trimMargin(), 1) { bindLong(1, localId) }
  }

  /**
   * SOS text goes in the text slot; the other six are NULL.
   */
  fun textMessage(localId: Long) = outgoing(-1001, localId,
      "T.content, NULL, NULL, NULL, NULL, NULL, NULL", "JOIN SosMessage T ON T.localId = Message.localId")

  fun summaryMessage(localId: Long) = outgoing(-1002, localId,
      "T.content, NULL, NULL, NULL, NULL, NULL, NULL", "JOIN ChatObservationMessage T ON T.localId = Message.localId")

  /**
   * The file size slot stays NULL while the parts slot counts the message's pictures, for example
   * 3 for three MessagePicture rows.
   */
  fun photoMessage(localId: Long) = outgoing(-1003, localId,
      "T.description, T.categoryName, NULL, (SELECT count(*) FROM MessagePicture P WHERE P.messageId = Message.localId), NULL, NULL, NULL",
      "JOIN ObservationMessage T ON T.localId = Message.localId")

  /**
   * No kind table is joined, so text and geometry come back null or "".
   */
  fun videoMessage(localId: Long) = outgoing(-1004, localId, "NULL, NULL, NULL, NULL, NULL, NULL, NULL", "")

  fun locationMessage(localId: Long) = outgoing(-1005, localId, "NULL, NULL, NULL, NULL, NULL, NULL, NULL", "")

  /**
   * The title fills the special slot, metadataRef the reference slot and geometry the geopoint.
   */
  fun reportMessage(localId: Long) = outgoing(-1006, localId,
      "T.description, NULL, NULL, NULL, T.title, T.metadataRef, T.geometry",
      "JOIN AlertMessage T ON T.localId = Message.localId")

  /** An acknowledgement: its audit as addressees and the acknowledged message id. */
  fun mediaMessage(localId: Long): Query<OutgoingAck> =
      object : Query<OutgoingAck>(selectByLocalIdQueries, { cursor ->
        OutgoingAck(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2),
            database.messageAdapter.sendDateAdapter.decode(cursor.getLong(3)!!), cursor.getString(4),
            cursor.getDouble(5)!!, cursor.getDouble(6)!!, null)
      }) {
    // ref is cast to text because it lands in the mimeType field, a String; customEid goes to
    // addressees.
    override fun execute() = driver.executeQuery(-1007, """
    |SELECT Message.localId, Message.senderId, AckMessage.customEid, Message.sendDate,
    |CAST(AckMessage.ref AS TEXT), Message.latitude, Message.longitude
    |FROM Message JOIN AckMessage ON AckMessage.localId = Message.localId WHERE Message.localId = ?
    """.trimMargin(), 1) { bindLong(1, localId) }
  }

  // --- Received messages: the receivers' lookups and updates (messaging) ---

  fun insertMessage(eid: Int, from: String, messageType: Int, fileIndex: Int,
      time: GregorianCalendar, deviceTime: GregorianCalendar, startTime: Double, endTime: Double,
      archiveKey: Long?, conversationId: Long?, messageId: Long) = insertEvent(eid, from,
      messageType, fileIndex, time, deviceTime, startTime, endTime, archiveKey, conversationId, messageId)

  /** The message already stored under this remote id, conversation eid and sender. */
  fun messageByKeyFull(mid: Long, address: String, sid: String): Query<Long> =
      object : Query<Long>(selectByLocalIdQueries, IdCursorMapper) {
    // coalesce turns a missing conversation's eid into "", so passing "" as address matches
    // messages that have no conversation.
    override fun execute() = driver.executeQuery(-1008, """
    |SELECT Message.localId FROM Message LEFT JOIN Conversation ON Conversation.localId = Message.conversationId
    |WHERE Message.remoteId = ? AND coalesce(Conversation.eid, '') = ? AND Message.senderId = ? LIMIT 1
    """.trimMargin(), 3) {
      bindLong(1, mid)
      bindString(2, address)
      bindString(3, sid)
    }
  }

  /**
   * LIMIT 1 returns one matching local id even when several traffic rows share the reference.
   */
  fun trafficRow(trafficRef: Long): Query<Long> = object : Query<Long>(selectByLocalIdQueries, IdCursorMapper) {
    override fun execute() = driver.executeQuery(-1009,
        "SELECT localId FROM TrafficMessage WHERE trafficRef = ? LIMIT 1", 1) { bindLong(1, trafficRef) }
  }

  /** The metadata entries of category [type], or all of them. */
  fun metadata(type: Int?): Query<MetadataRow> =
      object : Query<MetadataRow>(iconQueries, { MetadataRow(it.getLong(0)!!, it.getLong(1)!!.toInt(), it.getString(2)!!) }) {
    // A null type binds NULL, coalesce then compares type with itself, and every entry with a
    // non-null type matches; metadata(3) returns only type 3.
    override fun execute() = driver.executeQuery(-1011,
        "SELECT id, type, name FROM Metadata WHERE type = coalesce(?, type)", 1) { bindLong(1, type?.toLong()) }
  }

  /** The metadata entry of [type] with id [category] (or, without one, [ref]). */
  fun recipientFor(type: Int, category: Long, ref: Long): Query<MetadataRef> =
      object : Query<MetadataRef>(iconQueries, { MetadataRef(it.getLong(0)!!, it.getLong(1)) }) {
    // A negative category binds NULL, so coalesce falls back to ref: with category -1 and ref 12
    // it looks up id 12.
    override fun execute() = driver.executeQuery(-1010,
        "SELECT id, iconId FROM Metadata WHERE type = ? AND id = coalesce(?, ?)", 3) {
      bindLong(1, type.toLong())
      bindLong(2, category.takeIf { it >= 0 })
      bindLong(3, ref)
    }
  }

  /** The observation of a conversation, to which a broadcast reply belongs. */
  fun attachmentFor(conversationId: Long?): Query<Message> =
      object : Query<Message>(selectByLocalIdQueries, ::eventMapper) {
    // A null conversationId binds NULL, and = NULL is never true in SQL, so no row comes back;
    // with several observations and no ORDER BY, which one LIMIT 1 returns is unspecified.
    override fun execute() = driver.executeQuery(-1011, """
    |SELECT Message.* FROM Message JOIN ObservationMessage ON ObservationMessage.localId = Message.localId
    |WHERE Message.conversationId = ? LIMIT 1
    """.trimMargin(), 1) { bindLong(1, conversationId) }
  }

  /**
   * Marks that an observation has a chat, the flag insertObservation set to 0.
   */
  fun markAttachmentRead(localId: Long) = update(-1012,
      "UPDATE ObservationMessage SET hasChat = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

  fun markSosHandled(conversationId: Long) =
      database.conversationQueries.updateRegistered(conversationId)

  /**
   * Sets only the delivered flag; resolveSos sets both delivered and read.
   */
  fun closeSos(localId: Long) = update(-1013,
      "UPDATE SosMessage SET isDelivered = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

  fun closeBroadcast(localId: Long) = update(-1014,
      "UPDATE ChatObservationMessage SET isDelivered = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

  fun resolveSos(localId: Long) = update(-1015,
      "UPDATE SosMessage SET isDelivered = 1, isRead = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

  fun resolveBroadcast(localId: Long) = update(-1016,
      "UPDATE ChatObservationMessage SET isDelivered = 1, isRead = 1 WHERE localId = ?", 1) { bindLong(1, localId) }

  /** Gives a conversation the event id (eid) under which the server knows it. */
  fun assignAddress(eid: String, conversationId: Long) =
      database.conversationQueries.updateEid(eid, conversationId)

  fun messageById(conversationId: Long) = database.conversationQueries.stateById(conversationId)

  fun messageByKey(eid: String) = database.conversationQueries.stateByEid(eid)

  // --- Protect screens: SOS checks, observation chat, alerts ---

  /** The number of received SOS messages not read yet. */
  fun countSosMessages() = Query(1720539113, countUnreadQueries, driver, "Message.sq",
      "countSosMessages", "SELECT count(*) FROM SosMessage WHERE isRead = 0 AND isMe = 0",
      IdCursorMapper)

  /** Whether the conversation [eid] was started by the user, and whose SOS ids (P_<id>_…) it names. */
  fun selectMessageByEid(eid: String): Query<SosConversationRow> =
      object : Query<SosConversationRow>(selectByEidQueries, { cursor ->
        SosConversationRow(cursor.getLong(0)!! == 1L,
            database.conversationAdapter.recipientAdapter.decode(cursor.getString(1)!!)
                .mapNotNull { it.split('_').getOrNull(1)?.toLongOrNull() }.toSet())
      }) {
    // Recipients are split on '_' and the second part parsed as a Long: "P_42_x" gives 42, while
    // "abc" or "P_x" are dropped.
    override fun execute() = driver.executeQuery(-1587340218,
        "SELECT isInitiatedByMe, recipient FROM Conversation WHERE eid = ?", 1) { bindString(1, eid) }
  }

  /** The chat messages of one observation (their Message.conversationId), oldest first. */
  fun getObservationChatMessages(conversationId: Long): Query<MessageRecord> =
      object : Query<MessageRecord>(selectByConversationIdQueries, { cursor ->
        FullMessageRowMapper(MessageRecordFactory, this@MessageQueries)(cursor) as MessageRecord }) {
    // IFNULL gives the Conversation columns defaults when no conversation row exists, so the
    // shared mapper's non-null reads still succeed and the id falls back to
    // Message.conversationId.
    override fun execute() = driver.executeQuery(-1266017932, """
    |SELECT ChatObservationMessage.*, Message.*, IFNULL(Conversation.localId, Message.conversationId),
    |IFNULL(Conversation.eid, ''), IFNULL(Conversation.recipient, ''), IFNULL(Conversation.type, 0),
    |IFNULL(Conversation.opened, 0), IFNULL(Conversation.registered, 0),
    |IFNULL(Conversation.isInitiatedByMe, 0), IFNULL(Conversation.name, ''), Member.*
    |FROM ChatObservationMessage
    |JOIN Message ON Message.localId = ChatObservationMessage.localId
    |LEFT JOIN Conversation ON Conversation.localId = Message.conversationId
    |LEFT JOIN Member ON Member.semId = Message.senderId
    |WHERE Message.conversationId = ?
    |ORDER BY Message.sendDate
    """.trimMargin(), 1) { bindLong(1, conversationId) }
  }

  /** One alert with its geometry as stored (GeoJSON). */
  fun getAlertById(localId: Long): Query<AlertRow> =
      object : Query<AlertRow>(selectByLocalIdQueries, { cursor ->
        AlertRow(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2),
            cursor.getString(3)!!, cursor.getDouble(4), cursor.getLong(5)!! == 1L)
      }) {
    // radius is read nullable and isRead is true only when it equals 1.
    override fun execute() = driver.executeQuery(-1015742269,
        "SELECT localId, title, description, geometry, radius, isRead FROM AlertMessage WHERE localId = ?",
        1) { bindLong(1, localId) }
  }

  /** Every alert (AlertMessage, its Message and its icon: 27 columns), newest first. */
  fun getAll(): Query<FullMessageEntity> = Query(-1397215330, selectAllQueries, driver,
      "Message.sq", "getAll", """
      |SELECT AlertMessage.*, Message.*, Icon.*
      |FROM AlertMessage
      |JOIN Message ON Message.localId = AlertMessage.localId
      |LEFT JOIN Icon ON Icon.localId = AlertMessage.iconId
      |ORDER BY Message.sendDate DESC
      """.trimMargin(), RawRowMapper({ a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13,
          a14, a15, a16, a17, a18, a19, a20, a21, a22, a23, a24, a25, a26 ->
        FullMessageCreator(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16,
            a17, a18, a19, a20, a21, a22, a23, a24, a25, a26)
      }, this)) as Query<FullMessageEntity>

  // Repositories (issue 6)
  /** The pictures not uploaded yet, with their message and its conversation's event id. */
  fun pendingPictures() = Query(-1083349112, selectAllQueries, driver, "Message.sq", "pendingPictures",
      """
      |SELECT MessagePicture.localId, MessagePicture.absolutePath, MessagePicture.messageId, Conversation.eid
      |FROM MessagePicture
      |LEFT JOIN Message ON Message.localId = MessagePicture.messageId
      |LEFT JOIN Conversation ON Conversation.localId = Message.conversationId
      |WHERE MessagePicture.isUploaded = 0
      """.trimMargin()) { cursor ->
    PictureRow(cursor.getLong(0)!!, cursor.getString(1), cursor.getLong(2), cursor.getString(3))
  }

  /** Every Message row, for the debug report. */
  fun selectAllEvents() = Query(-402515531, selectAllQueries, driver, "Message.sq", "selectAllEvents",
      "SELECT * FROM Message", ::eventMapper)
}
