package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class EventInsertBinding(
  val kind: Int,
  val body: String,
  val priority: Int,
  val flags: Int,
  val database: MessageQueries,
  val createdAt: GregorianCalendar,
  val sentAt: GregorianCalendar,
  val latitude: Double,
  val longitude: Double,
  val groupId: Long?,
  val alarmId: Long?,
  val sourceId: Long?,
) : (SqlPreparedStatement) -> Unit {

  override fun invoke(statement: SqlPreparedStatement) {
    // Slots 1 to 13 must follow the insert statement's placeholder order. Slots 1 and 11 are
    // always bound null, whatever the constructor holds.
    statement.bindLong(1, null)
    statement.bindLong(2, kind.toLong())
    statement.bindString(3, body)
    statement.bindLong(4, priority.toLong())
    statement.bindLong(5, flags.toLong())
    statement.bindLong(6, database.database.messageAdapter.creationDateAdapter.encode(createdAt))
    statement.bindLong(7, database.database.messageAdapter.sendDateAdapter.encode(sentAt))
    statement.bindDouble(8, latitude)
    statement.bindDouble(9, longitude)
    statement.bindLong(10, groupId)
    statement.bindString(11, null)
    statement.bindLong(12, alarmId)
    statement.bindLong(13, sourceId)
  }
}
