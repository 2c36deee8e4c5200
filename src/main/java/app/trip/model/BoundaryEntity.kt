package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A map layer (emplacement) of a park: source names it on the server, path is its GeoJSON file
 * once downloaded. parkId is the park's EPP id, parkIdEtp its trip-side id (0 when unknown).
 */
@Entity
data class BoundaryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val source: String,
    val path: String?,
    val isDownloaded: Boolean,
    val parkId: Int,
    val parkIdEtp: Int
)
