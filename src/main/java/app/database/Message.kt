package app.database

import com.squareup.sqldelight.ColumnAdapter
import java.util.GregorianCalendar

/** One Message row (the header of every message kind). */
data class Message(
    val id: Long,
    val type: Int,
    val senderId: String?,
    val parkId: Int,
    val transmissionType: Int,
    val creationDate: GregorianCalendar,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val rockstarId: Long?,
    val iridiumId: String?,
    val conversationId: Long?,
    val remoteId: Long?,
) {
    /** The Message table's column adapters. */
    class Adapter(
        val creationDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
        val sendDateAdapter: ColumnAdapter<GregorianCalendar, Long>,
    )
}
