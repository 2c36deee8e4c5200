/*
 * Turns one 26-column message row into a MessageEntity2. It packs the column values, in order,
 * into one array for MessageRowFactory, which checks the count and casts each entry. Dates are
 * decoded through the message adapters, and flag columns become true only at 1.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class MessageCursorMapper2(
    private val mapper: MessageRowFactory,
    private val component: MessageQueries
) : Function1<SqlCursor, MessageEntity2> {
    /**
     * Column 23 is a nullable flag: NULL stays null, 1 gives true, and any other value gives
     * false. The array is passed whole, not spread.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
        arrayOf<Any?>(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!.toInt(),
            cursor.getString(2),
            cursor.getLong(3)!!.toInt(),
            cursor.getString(4),
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!! == 1L,
            cursor.getLong(7),
            cursor.getLong(8)!!,
            cursor.getLong(9)!!.toInt(),
            cursor.getString(10)!!,
            cursor.getLong(11)!!.toInt(),
            cursor.getLong(12)!!.toInt(),
            component.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(13)!!),
            component.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(14)!!),
            cursor.getDouble(15)!!,
            cursor.getDouble(16)!!,
            cursor.getLong(17),
            cursor.getString(18),
            cursor.getLong(19),
            cursor.getLong(20),
            cursor.getLong(21),
            cursor.getString(22),
            cursor.getLong(23)?.let { it == 1L },
            cursor.getLong(24),
            cursor.getLong(25)
        )
    )
}
