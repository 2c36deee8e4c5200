package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class InsertMessageLogBinder(
    private val received: Boolean,
    private val transmissionType: Int,
    private val receivedBySat: Boolean,
    private val queries: MessageQueries,
    private val receivedDate: GregorianCalendar,
    private val content: String,
    private val type: Int,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Always null, so placeholder 1 is always bound to SQL NULL.
   */
  internal val localId: Long? = null

  /**
   * Placeholders 1–7 must match the statement's order. Flags bind as 1 or 0, and the date is
   * encoded by the MessageLog adapter before binding.
   */
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, localId)
    statement.bindLong(2, if (received) 1L else 0L)
    statement.bindLong(3, if (receivedBySat) 1L else 0L)
    statement.bindLong(4, queries.database.messageLogAdapter.receivedDateAdapter.encode(receivedDate))
    statement.bindLong(5, transmissionType.toLong())
    statement.bindLong(6, type.toLong())
    statement.bindString(7, content)
  }
}
