package app.trip.model

import java.util.Calendar

/**
 * One stop of a trip; stepId and imageId may both be null.
 */
data class Step(
    val stepId: Long?,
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
