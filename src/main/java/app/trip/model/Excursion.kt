package app.trip.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * An excursion with the services its tag refs point at.
 */
data class Excursion(
    @Embedded val excursion: ExcursionEntity,
    @Relation(
        parentColumn = "id", entityColumn = "id",
        associateBy = Junction(ExcursionTagRef::class, parentColumn = "excursionId", entityColumn = "eTagId")
    )
    val services: List<ServiceEntity>
)
