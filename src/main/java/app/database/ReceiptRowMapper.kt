/*
 * Maps a cursor row of ten columns to whatever summaryMapper returns. Columns 2 and 9 first go
 * through the adapters' i. Column 8 becomes a Boolean that is true only for 1.
 */
package app.database

import java.util.GregorianCalendar

class ReceiptRowMapper(
    private val summaryMapper: (
        Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>
    ) -> Any?,
    private val database: MessageQueries
) : (com.squareup.sqldelight.db.SqlCursor) -> Any? {
    /**
     * Only column 7 may be NULL; a NULL in any other column throws at its !!.
     */
    override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any? {
        return summaryMapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!.toInt(),
            database.adapters.messageAdapter.sendDateAdapter.i(cursor.getLong(2)!!),
            cursor.getDouble(3)!!,
            cursor.getDouble(4)!!,
            cursor.getString(5)!!,
            cursor.getString(6)!!,
            cursor.getString(7),
            cursor.getLong(8)!! == 1L,
            database.adapters.recipientFactory.recipientAdapter.i(cursor.getString(9)!!),
        )
    }
}
