package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** One MessageLog row: a message received or sent, as logged. */
data class MessageLog(
    val id: Long,
    val received: Boolean,
    val receivedBySat: Boolean,
    val receivedDate: GregorianCalendar,
    val transmissionType: Int,
    val type: Int,
    val content: String?,
) {
    /** The MessageLog table's column adapter. */
    class Adapter(val receivedDateAdapter: ColumnAdapter<GregorianCalendar, Long>)
}
