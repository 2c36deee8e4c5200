/*
 * Adapts a twelve-argument row factory to the Function1<SqlCursor, Any> shape that a query mapper
 * takes, converting each column by its position.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

// Reads one result row and hands its columns to the row factory.
class ConversationCursorMapper(val function: Function12<Long, Int, String?, Int, String?, Boolean, Boolean, Long?, Long, String?, Boolean, Long?, Any>) : Function1<SqlCursor, Any> {
    /**
     * Columns are read by index 0 to 11. A null in a `!!` column throws NullPointerException, and
     * toInt() keeps only the low 32 bits. Only the value 1 becomes true, so 0 and 2 both give
     * false.
     */
    override fun invoke(cursor: SqlCursor): Any {
        return function(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!.toInt(),
                cursor.getString(2),
                cursor.getLong(3)!!.toInt(),
                cursor.getString(4),
                cursor.getLong(5)!! == 1L,
                cursor.getLong(6)!! == 1L,
                cursor.getLong(7),
                cursor.getLong(8)!!,
                cursor.getString(9),
                cursor.getLong(10)!! == 1L,
                cursor.getLong(11)
        )
    }
}
