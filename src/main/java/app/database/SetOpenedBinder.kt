package app.database

/** Binds the opened flag (always set) and the local id of the row to update. */
class SetOpenedBinder(
  val localId: Long,
) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
  val opened: Boolean = true

  override fun invoke(binding: com.squareup.sqldelight.db.SqlPreparedStatement):
      Unit {
    // opened is fixed to true, so this always binds 1.
    binding.bindLong(1, if (opened) 1L else 0L)
    binding.bindLong(2, localId)
  }
}
