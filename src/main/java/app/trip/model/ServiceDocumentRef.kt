package app.trip.model

import androidx.room.Entity

/**
 * Links a service to one of its document descriptions.
 */
@Entity(primaryKeys = ["serviceId", "descriptionId"])
data class ServiceDocumentRef(
    val serviceId: Long,
    val descriptionId: Long
)
