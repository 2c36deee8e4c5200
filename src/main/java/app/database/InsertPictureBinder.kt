package app.database

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class InsertPictureBinder(
    absolutePath: String,
    private val messageId: Long?,
) : Function1<SqlPreparedStatement, Unit> {
  /**
   * localId and isUploaded never change, so index 1 always binds NULL and index 3 always binds 0.
   */
  internal val localId: Long? = null

  private val absolutePath: String

  private val isUploaded: Boolean

  init {
    this.absolutePath = absolutePath
    this.isUploaded = false
  }

  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, localId)
    statement.bindString(2, absolutePath)
    statement.bindLong(3, if (isUploaded) 1L else 0L)
    // A null messageId binds SQL NULL.
    statement.bindLong(4, messageId)
  }
}
