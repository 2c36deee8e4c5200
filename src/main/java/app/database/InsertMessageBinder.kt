package app.database

/** Binds five insert arguments; the id and the third column stay null. */
class InsertIconBinder(
  val eid: String?,
  val name: String?,
) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
  val localId: Long? = null

  val recipient: String? = null

  /**
   * Always false, so column 5 is always bound as 0.
   */
  val opened: Boolean = false

  override fun invoke(binding: com.squareup.sqldelight.db.SqlPreparedStatement):
      Unit {
    binding.bindLong(1, localId)
    binding.bindString(2, eid)
    binding.bindString(3, recipient)
    binding.bindString(4, name)
    binding.bindLong(5, if (opened) 1L else 0L)
  }
}
