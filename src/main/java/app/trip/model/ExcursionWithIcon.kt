package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * An excursion with its picture; icon is null when absent.
 */
data class ExcursionWithIcon(
    @Embedded val excursion: ExcursionEntity,
    @Relation(parentColumn = "imageId", entityColumn = "id")
    val icon: ImageEntity?
)
