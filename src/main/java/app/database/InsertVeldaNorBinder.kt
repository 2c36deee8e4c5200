package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement
import java.util.GregorianCalendar

internal class InsertVeldaNorBinder(
    private val queries: MessageQueries,
    private val timestamp: GregorianCalendar,
    private val trackerStatus: Int,
    private val rockstarId: Long
) : Function1<SqlPreparedStatement, Unit> {
    private val localId: Long? = null
    /**
     * Slot 1 always binds a null localId. The timestamp is encoded to a Long by the VeldaNor adapter,
     * and trackerStatus is widened to Long.
     */
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, localId)
        statement.bindLong(2, queries.database.veldaNorAdapter.timestampAdapter.encode(timestamp))
        statement.bindLong(3, trackerStatus.toLong())
        statement.bindLong(4, rockstarId)
    }
}
