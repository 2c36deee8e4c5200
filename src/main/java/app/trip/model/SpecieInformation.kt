package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * One information page of a species: its text and picture.
 */
data class SpecieInformation(
    @Embedded val description: DescriptionEntity,
    @Relation(parentColumn = "imageId", entityColumn = "id")
    val image: ImageEntity?
)
