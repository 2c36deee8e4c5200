package app.database

/** Binds the read flag (always set) and the local id of the row to update. */
class SetReadBinder(
  val localId: Long,
) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
  val isRead: Boolean = true

  override fun invoke(binding: com.squareup.sqldelight.db.SqlPreparedStatement):
      Unit {
    // isRead is fixed to true, so this always binds 1.
    binding.bindLong(1, if (isRead) 1L else 0L)
    binding.bindLong(2, localId)
  }
}
