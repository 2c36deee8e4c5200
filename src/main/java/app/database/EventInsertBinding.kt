/*
 * Binds the thirteen parameters of an event insert, by position, when invoked as a function on a
 * SqlPreparedStatement. The positions must match the statement's placeholders.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class EventInsertBinding(
  val type: Int,
  val senderId: String,
  val parkId: Int,
  val transmissionType: Int,
  val queries: MessageQueries,
  val creationDate: GregorianCalendar,
  val sendDate: GregorianCalendar,
  val latitude: Double,
  val longitude: Double,
  val rockstarId: Long?,
  val conversationId: Long?,
  val remoteId: Long?,
) : (SqlPreparedStatement) -> Unit {

  override fun invoke(statement: SqlPreparedStatement) {
    // Slot 1 is always bound to null, as is slot 11 below.
    statement.bindLong(1, null)
    statement.bindLong(2, type.toLong())
    statement.bindString(3, senderId)
    statement.bindLong(4, parkId.toLong())
    statement.bindLong(5, transmissionType.toLong())
    // Both calendars go through adapters reached via queries.database.messageAdapter and are
    // stored as longs. This means the database must already be set up.
    statement.bindLong(6, queries.database.messageAdapter.creationDateAdapter.encode(creationDate))
    statement.bindLong(7, queries.database.messageAdapter.sendDateAdapter.encode(sendDate))
    statement.bindDouble(8, latitude)
    statement.bindDouble(9, longitude)
    // rockstarId, conversationId and remoteId are nullable and are passed straight through, so a
    // null becomes SQL NULL.
    statement.bindLong(10, rockstarId)
    statement.bindString(11, null)
    statement.bindLong(12, conversationId)
    statement.bindLong(13, remoteId)
  }
}
