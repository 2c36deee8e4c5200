package app.database

import com.squareup.sqldelight.db.SqlCursor

// Reads one result row and hands its columns to the row factory.
class IconCursorMapper(val function: Function7<Long, Long, String, Boolean, String?, Int, String, Any>) : Function1<SqlCursor, Any> {
    /**
     * Columns 0 to 6 must follow the query's select order. Only column 4 may be null, and column 3
     * is true only when 1.
     */
    override fun invoke(cursor: SqlCursor): Any {
        return function(
                cursor.getLong(0)!!,
                cursor.getLong(1)!!,
                cursor.getString(2)!!,
                cursor.getLong(3)!! == 1L,
                cursor.getString(4),
                cursor.getLong(5)!!.toInt(),
                cursor.getString(6)!!
        )
    }
}
