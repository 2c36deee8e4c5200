/*
 * Builds a Conversation from one cursor row by reading thirteen columns in order and calling the
 * supplied mapper. The two date columns, 5 and 6, are decoded by CursorColumns.decode with the
 * creationDate and sendDate adapters from the message adapter on component.appDatabase.
 */
package app.database

import columns.CursorColumns
import com.squareup.sqldelight.db.SqlCursor
import java.util.GregorianCalendar

internal class MessageRowMapper(
    private val mapper: (
        device: Long,
        signal: Int,
        mac: String,
        `class`: Int,
        battery: Int,
        creationDate: GregorianCalendar,
        sendDate: GregorianCalendar,
        camber: Double,
        kerb: Double,
        altitude: Long?,
        universal: String?,
        longitude: Long?,
        latitude: Long?,
    ) -> Conversation,
    private val component: MessageQueries,
) : Function1<SqlCursor, Conversation> {
  /**
   * A NULL in any of columns 0–4, 7 or 8 throws at !!. Columns 1, 3 and 4 are read as Long and cut
   * to Int with toInt. Nullable columns 9–12 are forwarded unchanged.
   */
  override fun invoke(cursor: SqlCursor): Conversation = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!.toInt(),
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt(),
      cursor.getLong(4)!!.toInt(),
      CursorColumns.decode(cursor, 5, component.appDatabase.messageAdapter.creationDateAdapter),
      CursorColumns.decode(cursor, 6, component.appDatabase.messageAdapter.sendDateAdapter),
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getLong(11),
      cursor.getLong(12)
  )
}
