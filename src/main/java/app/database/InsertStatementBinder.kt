package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class InsertStatementBinder(
    private val flagOne: Boolean,
    private val level: Int,
    private val flagTwo: Boolean,
    private val component: Database,
    private val calendar: GregorianCalendar,
    private val text: String,
    private val order: Int,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * Always null, so placeholder 1 is always bound to SQL NULL.
   */
  internal val parentId: Long? = null

  /**
   * Placeholders 1–7 must match the statement's order. Flags bind as 1 or 0, and the calendar is
   * encoded by the log factory's converter before binding.
   */
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, parentId)
    statement.bindLong(2, if (flagOne) 1L else 0L)
    statement.bindLong(3, if (flagTwo) 1L else 0L)
    statement.bindLong(4, component.database.messageLogAdapter.receivedDateAdapter.encode(calendar))
    statement.bindLong(5, level.toLong())
    statement.bindLong(6, order.toLong())
    statement.bindString(7, text)
  }
}
