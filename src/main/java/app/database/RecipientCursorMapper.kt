/*
 * Maps one eight-column conversation row to a Conversation through RecipientRowFactory. The
 * conversation adapter decodes column 2 to a set of recipients, and columns 4 to 6 become true
 * only at 1.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class RecipientCursorMapper(
    private val mapper: RecipientRowFactory,
    private val component: ConversationQueries
) : Function1<SqlCursor, Conversation> {
    override fun invoke(cursor: SqlCursor) = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        component.database.conversationAdapter.recipientAdapter.decode(cursor.getString(2)!!),
        cursor.getLong(3)!!.toInt(),
        cursor.getLong(4)!! == 1L,
        cursor.getLong(5)!! == 1L,
        cursor.getLong(6)!! == 1L,
        cursor.getString(7)!!
    )
}
