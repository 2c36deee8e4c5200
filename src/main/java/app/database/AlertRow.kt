package app.database

/** One alert as its detail screen reads it; [eventValue] is a circle's radius in metres. */
data class AlertRow(
    val id: Long,
    val title: String,
    val description: String?,
    val geometry_json: String,
    val eventValue: Double?,
    val isRead: Boolean,
)
