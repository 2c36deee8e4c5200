/*
 * Room table of trip steps: stepTripId links each step to its Trip, and stepId is generated when a
 * step is inserted with null.
 */
package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

@Entity
data class Step(
    @PrimaryKey(autoGenerate = true) val stepId: Long?,
    val name: String,
    val orderstep: Int,
    val dateFrom: Calendar,
    val dateTo: Calendar,
    val latitude: Double,
    val longitude: Double,
    val stepInfoId: Long,
    val stepTripId: Long,
    val imageId: Long?
)
