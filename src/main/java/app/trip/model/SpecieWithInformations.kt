/*
 * Room loads a ParkEntity row with its SpecieInformation rows, joining its guid to
 * DescriptionEntity.id through the guid and descriptionId columns of ParkPageEntity.
 */
package app.trip.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class SpecieWithInformations(
    @Embedded val specie: ParkEntity,
    @Relation(
        entity = DescriptionEntity::class, parentColumn = "guid", entityColumn = "id",
        associateBy = Junction(ParkPageEntity::class, parentColumn = "guid", entityColumn = "descriptionId")
    )
    val informations: List<SpecieInformation>
)
