package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class RecipientRowMapper(
    private val mapper: (
        id: Long,
        eid: String,
        recipient: Set<String>,
        type: Int,
        opened: Boolean,
        registered: Boolean,
        isInitiatedByMe: Boolean,
        name: String,
    ) -> RecipientRow,
    private val owner: ConversationQueries,
) : Function1<SqlCursor, RecipientRow> {
  /**
   * All eight columns are required. Column 2 holds text that the Conversation adapter's
   * recipient adapter turns into a Set. Columns 4–6 read as true only when they equal 1.
   */
  override fun invoke(cursor: SqlCursor): RecipientRow = mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      owner.database.conversationAdapter.recipientAdapter.decode(cursor.getString(2)!!),
      cursor.getLong(3)!!.toInt(),
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getString(7)!!
  )
}
