package app.database

/** Binds the arguments of the Conversation insert statement. */
class InsertConversationBinder(
  val eid: String?,
  val queries: ConversationQueries,
  val recipients: Set<String>,
  val type: Int,
  val opened: Boolean,
  val registered: Boolean,
  val isInitiatedByMe: Boolean,
  val name: String?,
) : Function1<gc.e_2, Unit> {
  /**
   * Always null, so the insert never supplies its own id.
   */
  val localId: Long? = null

  override fun invoke(binding: gc.e_2):
      Unit {
    binding.d(1, localId)
    binding.b(2, eid)
    binding.b(
      3, queries.database.conversationAdapter.recipientAdapter.encode(recipients)
    )
    binding.d(4, type.toLong())
    // Flags are stored as 1 or 0, matching the == 1L check when rows are read.
    binding.d(5, if (opened) 1L else 0L)
    binding.d(6, if (registered) 1L else 0L)
    binding.d(7, if (isInitiatedByMe) 1L else 0L)
    binding.b(8, name)
  }
}
