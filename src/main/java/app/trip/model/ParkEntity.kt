package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A park information item (species or heritage): kind is 1 fauna, 2 flora, 3 heritage, 0 other;
 * emplacementsId is its map layer row, previewPictureId its picture, parkId the park's EPP id.
 */
@Entity
data class ParkEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val guid: String,
    val name: String,
    val kind: Int,
    val emplacementsId: Long,
    val previewPictureId: Long?,
    val parkId: Int,
    val scientificName: String? = null,
    val color: String? = null
)
