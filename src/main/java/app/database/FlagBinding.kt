/*
 * Binds a read flag and localId to a two-parameter statement. isRead is fixed to true, so slot 1
 * always gets 1.
 */
package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

public class FlagBinding(
  public val localId: Long,
) : (SqlPreparedStatement) -> Unit {

  public val isRead: Boolean = true

  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, if (isRead) 1L else 0L)
    statement.bindLong(2, localId)
  }
}
