package app.database

import com.squareup.sqldelight.db.SqlCursor

internal class TrackerRentalRowMapper(private val mapper: TrackerRentalFactory) :
    Function1<SqlCursor, TrackerRental> {
    /**
     * Column order must match TrackerRentalFactory's parameters. Columns 5, 7 and 8 are true only at
     * 1.
     */
    override fun invoke(cursor: SqlCursor) = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getLong(5)!! == 1L,
        cursor.getString(6)!!,
        cursor.getLong(7)!! == 1L,
        cursor.getLong(8)!! == 1L
    )
}
