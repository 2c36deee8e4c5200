/*
 * Binds parentId to parameter 1 and timestamp to parameter 2, the reverse of the constructor's
 * order.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class IdStatementBinder(
    private val timestamp: Long,
    private val parentId: Long?,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // A null parentId is bound as SQL NULL.
    statement.bindLong(1, parentId)
    statement.bindLong(2, timestamp)
  }
}
