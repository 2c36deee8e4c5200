/*
 * Maps one cursor row to a model.Message by reading columns 0 to 12 by position and passing them
 * to EventFactory. The creation and send dates are stored as Long and decoded through the
 * messageAdapter reached via ConversationTables.database. Columns 0 to 8 are required, so a null
 * in any of them throws at !!.
 */
package app.database

import java.util.GregorianCalendar
import kotlin.jvm.functions.Function13

class EventRowMapper(
  mapper: EventFactory,
  val database: ConversationTables,
) : Function1<com.squareup.sqldelight.db.SqlCursor, model.Message?> {
  val transform: Function13<Long, Int, String, Int, Int, GregorianCalendar, GregorianCalendar, Double,
      Double, Long?, String?, Long?, Long?, model.Message?> =
          mapper

  override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): model.Message? {
    val transform = transform

    return transform(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt(),
      cursor.getLong(4)!!.toInt(),
      database.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(5)!!),
      database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(6)!!),
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12)
    )
  }
}
