package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** The VeldaNor (tracker log) table's column adapter. */
class VeldaNor {
    class Adapter(val timestampAdapter: ColumnAdapter<GregorianCalendar, Long>)
}
