package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** The VeldaNor (tracker log) table's column adapter. */
class MemberEntity {
    class Factory(val dateAdapter: ColumnAdapter<GregorianCalendar, Long>)
}
