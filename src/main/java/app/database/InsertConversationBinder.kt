/*
 * Fills the eight placeholders of the insertConversation statement in column order. localId is
 * always null, the recipient set becomes one string through conversationAdapter.recipientAdapter,
 * and the three Boolean flags become 1 or 0. Each index must stay aligned with the INSERT column
 * list.
 */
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
) : Function1<com.squareup.sqldelight.db.SqlPreparedStatement, Unit> {
  val localId: Long? = null

  override fun invoke(binding: com.squareup.sqldelight.db.SqlPreparedStatement):
      Unit {
    binding.bindLong(1, localId)
    binding.bindString(2, eid)
    binding.bindString(
      3, queries.database.conversationAdapter.recipientAdapter.encode(recipients)
    )
    binding.bindLong(4, type.toLong())
    binding.bindLong(5, if (opened) 1L else 0L)
    binding.bindLong(6, if (registered) 1L else 0L)
    binding.bindLong(7, if (isInitiatedByMe) 1L else 0L)
    binding.bindString(8, name)
  }
}
