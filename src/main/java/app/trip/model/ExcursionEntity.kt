package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An excursion of a step; id is generated on insert.
 */
@Entity
data class ExcursionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val name: String,
    val status: Int,
    val type: Int,
    val latitude: Double,
    val longitude: Double,
    val imageId: Long?,
    val descriptionId: Long,
    val stepId: Long,
    val region: String? = null
)
