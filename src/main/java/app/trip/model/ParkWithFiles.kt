package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A park with the layer rows whose files hold its limits and accommodation area.
 */
data class ParkWithFiles(
    @Embedded val park: ParkBoundaryEntity,
    @Relation(parentColumn = "limitsId", entityColumn = "id")
    val limits: BoundaryEntity,
    @Relation(parentColumn = "accommodationAreaId", entityColumn = "id")
    val accommodationArea: BoundaryEntity
)
