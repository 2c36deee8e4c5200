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
class Database(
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
  val messageLogQueries = CopyOnWriteArrayList<Query<*>>()
  val iconQueries = CopyOnWriteArrayList<Query<*>>()

  /** Every list that reads Message or one of its kinds. */
  private fun messageListeners(): List<Query<*>> = ConversationWatchers(this)() as List<Query<*>>

  fun lastInsertRowId() = Query(-1553402811, CopyOnWriteArrayList(), driver, "Message.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()", IdCursorMapper)

  fun insertEvent(type: Int, senderId: String, parkId: Int, transmissionType: Int,
      creationDate: GregorianCalendar, sendDate: GregorianCalendar, latitude: Double,
      longitude: Double, rockstarId: Long?, conversationId: Long?, remoteId: Long?) {
    driver.execute(-1931536522, "INSERT INTO Message VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)", 13,
        EventInsertBinding(type, senderId, parkId, transmissionType, this, creationDate, sendDate,
            latitude, longitude, rockstarId, conversationId, remoteId))
    notifyQueries(-1931536522, ::messageListeners)
  }

  fun insertMessage(type: Int, senderId: String, parkId: Int, transmissionType: Int,
      creationDate: GregorianCalendar, sendDate: GregorianCalendar, latitude: Double,
      longitude: Double, rockstarId: Long?, conversationId: Long?, remoteId: Long?) =
      insertEvent(type, senderId, parkId, transmissionType, creationDate, sendDate, latitude,
          longitude, rockstarId, conversationId, remoteId)

  private fun insertBody(identifier: Int, table: String, localId: Long, isMe: Boolean,
      content: String?, isDelivered: Boolean, isRead: Boolean) {
    driver.execute(identifier, "INSERT OR REPLACE INTO $table VALUES (?,?,?,?,?)", 5,
        ReplaceMessageFlagsBinder(localId, isMe, content, isDelivered, isRead))
    notifyQueries(identifier, ::messageListeners)
  }

  /** SOS text (SosMessage). */
  fun insertLinkedText(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertBody(-868423437, "SosMessage", localId, isMe, content, isDelivered, isRead)

  fun insertMessage(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertLinkedText(localId, isMe, content, isDelivered, isRead)

  /** Observation-chat text (ChatObservationMessage). */
  fun insertText(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertBody(1296458271, "ChatObservationMessage", localId, isMe, content, isDelivered, isRead)

  /** Alert (AlertMessage); the binder's order puts radius before the flags. */
  fun insertMessage(localId: Long, title: String, description: String?, geometry: String,
      radius: Double?, solved: Boolean, isRead: Boolean, iconId: Long?, metadataRef: Long?) {
    driver.execute(1176401393, """
    |INSERT INTO AlertMessage (localId, title, description, geometry, radius, solved, isRead, iconId, metadataRef)
    |VALUES (?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 9, InsertMessageBinder(localId, title, description, geometry, radius, solved,
        isRead, iconId, metadataRef))
    notifyQueries(1176401393, ::messageListeners)
  }

  fun insertAlert(localId: Long, title: String, description: String?, geometry: String,
      radius: Double?, solved: Boolean, isRead: Boolean, iconId: Long?, metadataRef: Long?) =
      insertMessage(localId, title, description, geometry, radius, solved, isRead, iconId, metadataRef)

  /** The icon of a metadata entry, or nothing when it has none. */
  fun selectInstitution(type: Int, authorId: Long, metadataId: Long): Query<Long> =
      object : Query<Long>(CopyOnWriteArrayList(), IdCursorMapper) {
    override fun execute() = driver.executeQuery(-462007712,
        "SELECT iconId FROM Metadata WHERE id = ? AND iconId IS NOT NULL", 1) {
      bindLong(1, metadataId)
    }
  }

  fun insertObservation(localId: Long, categoryId: Int, categoryName: String?, quantity: Int,
      description: String?, ref: Long?) {
    driver.execute(-312780034, """
    |INSERT INTO ObservationMessage (localId, categoryId, categoryName, quantity, description, deleted, hasChat, ref)
    |VALUES (?,?,?,?,?,0,0,?)
    """.trimMargin(), 6) {
      bindLong(1, localId)
      bindLong(2, categoryId.toLong())
      bindString(3, categoryName)
      bindLong(4, quantity.toLong())
      bindString(5, description)
      bindLong(6, ref)
    }
    notifyQueries(-312780034, ::messageListeners)
  }

  fun insertPicture(absolutePath: String, messageId: Long) {
    driver.execute(1537961470, "INSERT INTO MessagePicture VALUES (?,?,?,?)", 4,
        ParamStatementBinder(absolutePath, messageId))
    notifyQueries(1537961470, ::messageListeners)
  }

  fun insertAck(localId: Long, customEid: String, ref: Long?) {
    driver.execute(-2013858216, "INSERT INTO AckMessage VALUES (?,?,?)", 3,
        InsertLinkBinder(localId, customEid, ref))
    notifyQueries(-2013858216, ::messageListeners)
  }

  fun insertImage(name: String, url: String) {
    driver.execute(846172601, "INSERT INTO Icon VALUES (?,?,?,?,?)", 5, InsertIconBinder(name, url))
    notifyQueries(846172601) { iconQueries }
  }

  fun getIconsNotDownloaded() = Query(-587316430, iconQueries, driver, "Message.sq",
      "getIconsNotDownloaded", "SELECT name, url FROM Icon WHERE isDownloaded = 0") { cursor ->
    widgets.IconRow(cursor.getString(0)!!, cursor.getString(1)!!)
  }

  fun latestImageId() = lastInsertRowId()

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

  fun insertLog(received: Boolean, transmissionType: Int, receivedBySat: Boolean,
      receivedDate: GregorianCalendar, content: String, type: Int) {
    driver.execute(-757311180, "INSERT INTO MessageLog VALUES (?,?,?,?,?,?,?)", 7,
        InsertStatementBinder(received, transmissionType, receivedBySat, this, receivedDate,
            content, type))
    notifyQueries(-757311180) { messageLogQueries }
  }

  private fun update(identifier: Int, sql: String, parameters: Int,
      binders: SqlPreparedStatement.() -> Unit) {
    driver.execute(identifier, sql, parameters, binders)
    notifyQueries(identifier, ::messageListeners)
  }

  internal fun eventMapper(cursor: SqlCursor) = MessageRowMapper4(cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(), cursor.getString(2), cursor.getLong(3)!!.toInt(),
      cursor.getLong(4)!!.toInt(), database.messageFactory.creationDateAdapter.decode(cursor.getLong(5)!!),
      database.messageFactory.sendDateAdapter.decode(cursor.getLong(6)!!), cursor.getDouble(7)!!,
      cursor.getDouble(8)!!, cursor.getLong(9), cursor.getString(10), cursor.getLong(11),
      cursor.getLong(12))

  fun eventById(localId: Long): Query<widgets.EventRow> =
      object : Query<widgets.EventRow>(selectByLocalIdQueries, ::eventMapper) {
    override fun execute() = driver.executeQuery(-1160355934,
        "SELECT * FROM Message WHERE localId = ?", 1) { bindLong(1, localId) }
  }

  fun updateEventStatus(transmissionType: Int, localId: Long) = update(1015296457,
      "UPDATE Message SET transmissionType = ? WHERE localId = ?", 2,
      UpdateCountByIdBinder(transmissionType, localId))

  /** Logs a tracker status (VeldaNor). */
  fun updateStatus(timestamp: GregorianCalendar, trackerStatus: Int, rockstarId: Long) {
    driver.execute(-506244213, "INSERT INTO VeldaNor VALUES (?,?,?,?)", 4,
        TimestampStatementBinder(this, timestamp, trackerStatus, rockstarId))
    notifyQueries(-506244213) { database.trackerQueries.listeners }
  }

  fun markSosRead(localId: Long) = update(-1957047180,
      "UPDATE SosMessage SET isRead = ? WHERE localId = ?", 2, SetOpenedBinder(localId))

  fun markObservationChatRead(localId: Long) = update(1470131533,
      "UPDATE ChatObservationMessage SET isRead = ? WHERE localId = ?", 2, FlagBinding(localId))

  fun updateMessage(localId: Long, content: String) = update(-1180431930,
      "UPDATE SosMessage SET content = ? WHERE localId = ?", 2, SetStringByIdBinder(content, localId))

  fun insertBroadcast(localId: Long, isMe: Boolean, content: String?, isDelivered: Boolean,
      isRead: Boolean) = insertText(localId, isMe, content, isDelivered, isRead)

  fun updateRecipients(recipient: Set<String>, localId: Long) =
      database.conversationQueries.updateRecipient(recipient, localId)

  fun updateTitle(name: String, localId: Long) = database.conversationQueries.updateName(name, localId)

  fun updateAlert(isRead: Boolean, localId: Long) = update(-2079183112,
      "UPDATE AlertMessage SET isRead = ? WHERE localId = ?", 2, UpdateFlagByIdBinder(isRead, localId))

  fun removeAlert(localId: Long) = update(-1491336624,
      "DELETE FROM AlertMessage WHERE localId = ?", 1, DeleteMessageBinder(localId))

  fun countUnreadAlertGroups() = Query(-1299580005, selectUnreadQueries, driver, "Message.sq",
      "countUnreadAlertGroups", "SELECT count(*) FROM AlertMessage WHERE isRead = 0", IdCursorMapper)

  fun updatePictureSent(isUploaded: Boolean, localId: Long) = update(-1546707409,
      "UPDATE MessagePicture SET isUploaded = ? WHERE localId = ?", 2,
      UpdateFlagByIdBinder(isUploaded, localId))

  fun updateIcon(internalPath: String, name: String, isDownloaded: Boolean) {
    driver.execute(1863470140, "UPDATE Icon SET internalPath = ?, isDownloaded = ? WHERE name = ?", 3) {
      bindString(1, internalPath)
      bindLong(2, if (isDownloaded) 1L else 0L)
      bindString(3, name)
    }
    notifyQueries(1863470140) { iconQueries }
  }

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
    widgets.ReceivedEntity(cursor.getLong(0)!!, cursor.getLong(1)!! == 1L, cursor.getLong(2)!! == 1L,
        database.logFactory.converter.decode(cursor.getLong(3)!!), cursor.getLong(4)!!.toInt(),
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
    override fun execute() = driver.executeQuery(-1033454187,
        textMessages("SosMessage") + "WHERE Conversation.eid = ?\nORDER BY Message.sendDate", 1) {
      bindString(1, eid)
    }
  }

  /** Every SOS message, oldest first. */
  fun selectAll(mapper: FunctionN<Any>) = Query(-1211066961, selectSosMessagesQueries, driver,
      "Message.sq", "selectAll", textMessages("SosMessage") + "ORDER BY Message.sendDate",
      FullMessageRowMapper(mapper, this))

  // Repositories (issue 6): the alert read of GetAlertByIdWork.
  fun getAlertById(localId: Long): Query<widgets.AlertRow> =
      object : Query<widgets.AlertRow>(selectByLocalIdQueries, { cursor ->
        widgets.AlertRow(cursor.getLong(0)!!, cursor.getString(1)!!, cursor.getString(2),
            cursor.getString(3)!!, cursor.getDouble(4))
      }) {
    override fun execute() = driver.executeQuery(1502298447,
        "SELECT localId, title, description, geometry, radius FROM AlertMessage WHERE localId = ?", 1) {
      bindLong(1, localId)
    }
  }

  /** The pictures not uploaded yet, with their message and its conversation's event id. */
  fun pendingPictures() = Query(-1083349112, selectAllQueries, driver, "Message.sq", "pendingPictures",
      """
      |SELECT MessagePicture.localId, MessagePicture.absolutePath, MessagePicture.messageId, Conversation.eid
      |FROM MessagePicture
      |LEFT JOIN Message ON Message.localId = MessagePicture.messageId
      |LEFT JOIN Conversation ON Conversation.localId = Message.conversationId
      |WHERE MessagePicture.isUploaded = 0
      """.trimMargin()) { cursor ->
    widgets.PictureRow(cursor.getLong(0)!!, cursor.getString(1), cursor.getLong(2), cursor.getString(3))
  }

  /** Every Message row, for the debug report. */
  fun selectAllEvents() = Query(-402515531, selectAllQueries, driver, "Message.sq", "selectAllEvents",
      "SELECT * FROM Message", ::eventMapper)
}
