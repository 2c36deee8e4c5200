package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A picture to download from url; path is set once the file is stored under name.
 */
@Entity
data class ImageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val name: String,
    val url: String,
    val path: String,
    val isDownloaded: Boolean
)
