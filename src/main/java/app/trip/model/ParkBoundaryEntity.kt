package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The map layers of one park (by EPP id): limits, restricted area and accommodation area rows.
 */
@Entity
data class ParkBoundaryEntity(
    @PrimaryKey val parkId: Int,
    val restricted: Int,
    val hasParkTimes: Boolean,
    val parkTimes: String,
    val limitsId: Long,
    val restrictedAreaId: Long,
    val accommodationAreaId: Long
)
