package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A species with the layer row (image) whose file holds its area.
 */
data class SpecieEmplacement(
    @Embedded val specie: ParkEntity,
    @Relation(parentColumn = "emplacementsId", entityColumn = "id")
    val image: BoundaryEntity
)
