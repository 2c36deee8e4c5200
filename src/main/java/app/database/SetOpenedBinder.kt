package app.database

/** Binds the opened flag (always set) and the local id of the row to update. */
class SetOpenedBinder(
  val localId: Long,
) : Function1<gc.e_2, Unit> {
  val opened: Boolean = true

  override fun invoke(binding: gc.e_2):
      Unit {
    // opened is fixed to true, so this always binds 1.
    binding.d(1, if (opened) 1L else 0L)
    binding.d(2, localId)
  }
}
