/*
 * Turns one row of a 33-column message query into a MessageRecord. It reads columns 0 to 32 by
 * position, turns flag columns into Boolean and narrows some Long columns to Int. Date and
 * recipient columns are decoded through adapters on the database behind the given MessageQueries.
 * The values reach MessageRecordFactory as one spread argument list.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class FullMessageCursorMapper(
    private val mapper: MessageRecordFactory,
    private val component: MessageQueries
) : Function1<SqlCursor, MessageRecord> {
    /**
     * Each !! throws NullPointerException when its column holds NULL. A flag is true only at
     * exactly 1, so 2 reads as false. Column 31 is decoded only when present and otherwise stays
     * null.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
        *arrayOf<Any?>(
            cursor.getLong(0)!!,
            cursor.getLong(1)!! == 1L,
            cursor.getString(2),
            cursor.getLong(3)!! == 1L,
            cursor.getLong(4)!! == 1L,
            cursor.getLong(5)!!,
            cursor.getLong(6)!!.toInt(),
            cursor.getString(7)!!,
            cursor.getLong(8)!!.toInt(),
            cursor.getLong(9)!!.toInt(),
            component.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(10)!!),
            component.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(11)!!),
            cursor.getDouble(12)!!,
            cursor.getDouble(13)!!,
            cursor.getLong(14),
            cursor.getString(15),
            cursor.getLong(16),
            cursor.getLong(17),
            cursor.getLong(18)!!,
            cursor.getString(19)!!,
            component.database.conversationAdapter.recipientAdapter.decode(cursor.getString(20)!!),
            cursor.getLong(21)!!.toInt(),
            cursor.getLong(22)!! == 1L,
            cursor.getLong(23)!! == 1L,
            cursor.getLong(24)!! == 1L,
            cursor.getString(25)!!,
            cursor.getString(26),
            cursor.getString(27),
            cursor.getString(28),
            cursor.getDouble(29),
            cursor.getDouble(30),
            cursor.getLong(31)?.let { component.database.memberAdapter.receivedLocationDateAdapter.decode(it) },
            cursor.getLong(32)?.toInt()
        )
    )
}
