/*
 * Room loads a ParkEntity row with the ImageEntity whose id matches its previewPictureId, or null
 * if none matches.
 */
package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

data class SpecieWithIcon(
    @Embedded val specie: ParkEntity,
    @Relation(parentColumn = "previewPictureId", entityColumn = "id")
    val icon: ImageEntity?
)
