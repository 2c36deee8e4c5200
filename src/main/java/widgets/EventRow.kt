package widgets

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** The Message table's column adapters. */
class EventRow {
    class Factory(
        val creationDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
        val sendDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
    )
}
