/*
 * Converts between GregorianCalendar and epoch milliseconds. Decoding builds a calendar in the
 * default time zone, so only the instant round-trips.
 */
package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** Stores a date column as epoch milliseconds. */
class CalendarMillisAdapter : ColumnAdapter<GregorianCalendar, Long> {
    override fun decode(databaseValue: Long) = GregorianCalendar().apply { timeInMillis = databaseValue }
    override fun encode(value: GregorianCalendar) = value.timeInMillis
}
