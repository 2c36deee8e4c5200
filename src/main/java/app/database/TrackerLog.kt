package app.database

import java.util.GregorianCalendar

/** One tracker status entry (VeldaNor). */
data class TrackerLog(
    val id: Long,
    val date: GregorianCalendar,
    val status: Int,
    val rockstarId: Long,
)
