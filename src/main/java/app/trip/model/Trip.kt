/*
 * Room table of trips keyed by a tripId the caller supplies; isDownloaded is the only mutable
 * field.
 */
package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity
data class Trip(
    @PrimaryKey val tripId: Long,
    val tourOperatorId: Int,
    val travellerId: String,
    val tripName: String,
    val dateFrom: Calendar,
    val dateTo: Calendar,
    var isDownloaded: Boolean
)
