/*
 * Turns one SQLDelight cursor row into an object by reading 33 columns by index and handing them,
 * in the same order, to the supplied creator. Integer columns are turned into Boolean by comparing
 * with 1, and some are narrowed to Int. Dates and the recipient value are decoded through adapters
 * reached via database.database.
 */
package app.database

import kotlin.jvm.functions.FunctionN

internal class FullMessageRowMapper(
    private val creator: FunctionN<Any>,
    private val database: MessageQueries,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any {
    /**
     * Columns read with !! throw if the row holds NULL, while the others pass null through. Column
     * 31 is decoded only when non-null, via let. A stored 1 becomes true, and 0 or any other value
     * becomes false.
     */
    override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor) = creator(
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
        database.database.messageAdapter.creationDateAdapter.decode(cursor.getLong(10)!!),
        database.database.messageAdapter.sendDateAdapter.decode(cursor.getLong(11)!!),
        cursor.getDouble(12)!!,
        cursor.getDouble(13)!!,
        cursor.getLong(14),
        cursor.getString(15),
        cursor.getLong(16),
        cursor.getLong(17),
        cursor.getLong(18)!!,
        cursor.getString(19)!!,
        database.database.conversationAdapter.recipientAdapter.decode(cursor.getString(20)!!),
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
        cursor.getLong(31)?.let(database.database.memberAdapter.receivedLocationDateAdapter::decode),
        cursor.getLong(32)?.toInt(),
    )
}
