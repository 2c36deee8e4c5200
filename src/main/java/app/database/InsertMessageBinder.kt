package app.database

/** Binds five insert arguments; the id and the third column stay null. */
class InsertMessageBinder(
  val eid: String?,
  val name: String?,
) : Function1<gc.e_2, Unit> {
  val localId: Long? = null

  val recipient: String? = null

  /**
   * Always false, so column 5 is always bound as 0.
   */
  val opened: Boolean = false

  override fun invoke(binding: gc.e_2):
      Unit {
    binding.d(1, localId)
    binding.b(2, eid)
    binding.b(3, recipient)
    binding.b(4, name)
    binding.d(5, if (opened) 1L else 0L)
  }
}
