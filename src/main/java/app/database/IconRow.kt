package app.database

/** An icon still to download: its name and the address to fetch it from. */
data class IconRow(
    val imageId: String,
    val filePath: String,
)
