package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** One Member row. */
data class Member(
    val semId: String,
    val firstName: String,
    val lastName: String,
    val latitude: Double,
    val longitude: Double,
    val receivedLocationDate: GregorianCalendar,
    val type: Int,
) {
    /** The Member table's column adapter. */
    class Adapter(val receivedLocationDateAdapter: ColumnAdapter<GregorianCalendar, Long>)
}
