package app.trip.model

import java.util.Calendar

/**
 * isDownloaded is mutable, and changing it changes this trip's equals and hashCode.
 */
data class Trip(
    val tripId: Long,
    val tourOperatorId: Int,
    val travellerId: String,
    val tripName: String,
    val dateFrom: Calendar,
    val dateTo: Calendar,
    var isDownloaded: Boolean
)
