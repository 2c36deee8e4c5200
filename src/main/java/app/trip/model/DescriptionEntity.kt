package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A text in its order among its owner's texts, with an optional picture.
 */
@Entity
data class DescriptionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val order: Int,
    val text: String,
    val imageId: Long?
)
