/*
 * Reads column 0 of a row as a non-null Long id.
 */
package app.database

import com.squareup.sqldelight.db.SqlCursor

internal object IdCursorMapper : Function1<SqlCursor, Long> {
    override fun invoke(cursor: SqlCursor) = cursor.getLong(0)!!
}
