package app.trip.model

import androidx.room.Entity

/**
 * Links a park information item (by guid) to one of its page descriptions.
 */
@Entity(primaryKeys = ["guid", "descriptionId"])
data class ParkPageEntity(
    val guid: String,
    val descriptionId: Long
)
