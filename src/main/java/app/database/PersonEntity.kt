package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** One Member row. */
data class PersonEntity(
    val semId: String,
    val firstName: String,
    val lastName: String,
    val latitude: Double,
    val longitude: Double,
    val receivedLocationDate: GregorianCalendar,
    val type: Int,
) {
    /** The Member table's column adapter. */
    class Factory(val receivedLocationDateAdapter: ColumnAdapter<GregorianCalendar, Long>)
}
