package app.trip.model

/**
 * An image still to download: its name (imageId) and the address it comes from (filePath).
 */
data class ImageDownload(
    val imageId: String,
    val filePath: String
)
