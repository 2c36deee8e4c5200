package app.database

import gc.e_2
import java.util.GregorianCalendar

internal class EventInsertBinding(
  val kind: Int,
  val body: String,
  val priority: Int,
  val flags: Int,
  val database: Database,
  val createdAt: GregorianCalendar,
  val sentAt: GregorianCalendar,
  val latitude: Double,
  val longitude: Double,
  val groupId: Long?,
  val alarmId: Long?,
  val sourceId: Long?,
) : (e_2) -> Unit {

  override fun invoke(statement: e_2) {
    // Slots 1 to 13 must follow the insert statement's placeholder order. Slots 1 and 11 are
    // always bound null, whatever the constructor holds.
    statement.d(1, null)
    statement.d(2, kind.toLong())
    statement.b(3, body)
    statement.d(4, priority.toLong())
    statement.d(5, flags.toLong())
    statement.d(6, database.appDatabase.eventAdapter.creationDateAdapter.g(createdAt))
    statement.d(7, database.appDatabase.eventAdapter.sendDateAdapter.g(sentAt))
    statement.e(8, latitude)
    statement.e(9, longitude)
    statement.d(10, groupId)
    statement.b(11, null)
    statement.d(12, alarmId)
    statement.d(13, sourceId)
  }
}
