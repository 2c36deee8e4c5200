package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class TimestampStatementBinder(
    private val component: MessageQueries,
    private val date: GregorianCalendar,
    private val index: Int,
    private val timestamp: Long
) : Function1<SqlPreparedStatement, Unit> {
    private val rowId: Long? = null
    /**
     * Slot 1 always binds a null rowId. The date is encoded to a Long by the timestamp adapter,
     * and index is widened to Long.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, rowId)
        statement.bindLong(2, component.database.veldaNorAdapter.timestampAdapter.encode(date))
        statement.bindLong(3, index.toLong())
        statement.bindLong(4, timestamp)
    }
}
