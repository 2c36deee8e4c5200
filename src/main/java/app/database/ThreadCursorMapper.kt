/*
 * Maps one conversation row to a Conversation through EntityRowFactory, reading the same eight
 * columns in the same way as RecipientCursorMapper; a NULL in any column throws
 * NullPointerException.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class ThreadCursorMapper(
    private val mapper: EntityRowFactory,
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
