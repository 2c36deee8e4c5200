package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ParamStatementBinder(
    value: String,
    private val orderId: Long?,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * parentId and flag never change, so index 1 always binds NULL and index 3 always binds 0.
   */
  internal val parentId: Long? = null

  private val value: String

  private val flag: Boolean

  init {
    this.value = value
    this.flag = false
  }

  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, parentId)
    statement.bindString(2, value)
    statement.bindLong(3, if (flag) 1L else 0L)
    // A null orderId binds SQL NULL.
    statement.bindLong(4, orderId)
  }
}
