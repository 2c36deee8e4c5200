package app.trip.model

import androidx.room.Entity

/**
 * Links an excursion to a service by the service's id (the excursion's tag).
 */
@Entity(primaryKeys = ["excursionId", "eTagId"])
data class ExcursionTagRef(
    val excursionId: Long,
    val eTagId: Long
)
