/*
 * Binds enabled to parameter 1 as 1 or 0, and timestamp to parameter 2.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateStatementBinder(
    private val enabled: Boolean,
    private val timestamp: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // The Boolean is stored as an integer, matching the reads elsewhere that treat only 1 as true.
    statement.bindLong(1, if (enabled) 1L else 0L)
    statement.bindLong(2, timestamp)
  }
}
