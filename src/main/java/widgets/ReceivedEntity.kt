package widgets

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** The MessageLog table's column adapter. */
class ReceivedEntity {
    class Factory(val converter: ColumnAdapter<GregorianCalendar, Long>)
}
