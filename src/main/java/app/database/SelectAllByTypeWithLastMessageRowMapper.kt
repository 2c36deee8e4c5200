/*
 * Turns one selectAllByTypeWithLastMessage row into a ConversationEntity by position through the
 * given factory. Columns 0, 1, 2 and 4 must be non-null (4 becomes true only when it equals 1); 3
 * and 5–9 may be null, and the date at 6 is decoded only when present.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

/** Reads the ten columns of selectAllByTypeWithLastMessage; the message columns may be null. */
internal class SelectAllByTypeWithLastMessageRowMapper(
    private val mapper: ConversationEntityFactory,
    private val owner: ConversationQueries,
) : Function1<SqlCursor, ConversationEntity> {
    override fun invoke(cursor: SqlCursor) = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!.toInt(),
        cursor.getString(3),
        cursor.getLong(4)!! == 1L,
        cursor.getLong(5),
        cursor.getLong(6)?.let { owner.database.messageAdapter.sendDateAdapter.decode(it) },
        cursor.getLong(7)?.toInt(),
        cursor.getString(8),
        cursor.getLong(9),
    )
}
