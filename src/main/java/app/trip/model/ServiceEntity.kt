package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * A booked service of the trip, keyed by its server id; imageId is its thumbnail.
 */
@Entity
data class ServiceEntity(
    @PrimaryKey val id: Long,
    val category: Int,
    val type: Int,
    val location: String,
    val capacity: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val dateFrom: Calendar,
    val dateTo: Calendar,
    val description: String,
    val isReserved: Boolean,
    val imageId: Long?
)
