package app.database

/** Binds five insert arguments; the id and the third column stay null. */
class InsertIconBinder(
  val name: String?,
  val url: String?,
) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
  val localId: Long? = null

  val internalPath: String? = null

  /**
   * Always false, so column 5 is always bound as 0.
   */
  val isDownloaded: Boolean = false

  override fun invoke(binding: com.squareup.sqldelight.db.SqlPreparedStatement):
      Unit {
    binding.bindLong(1, localId)
    binding.bindString(2, name)
    binding.bindString(3, internalPath)
    binding.bindString(4, url)
    binding.bindLong(5, if (isDownloaded) 1L else 0L)
  }
}
