/*
 * Does the same column-by-column mapping as ReceiptRowMapper but is internal and uses an
 * expression body. Both must change together if the query's column order changes.
 */
package app.database

import java.util.GregorianCalendar

internal class ReceiptSummaryRowMapper(
    private val summaryMapper: (
        Long, Int, GregorianCalendar, Double, Double, String, String, String?, Boolean, Set<String>
    ) -> Any?,
    private val database: MessageQueries,
) : (com.squareup.sqldelight.db.SqlCursor) -> Any? {
    /**
     * Columns are read by index, so a reordered SELECT would shift values into the wrong
     * parameters.
     */
    override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor) = summaryMapper(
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
