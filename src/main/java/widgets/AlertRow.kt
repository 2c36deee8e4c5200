package widgets

/** One alert (AlertMessage row): its text, its area as GeoJSON and, for a point, its radius. */
data class AlertRow(
    val id: Long,
    val title: String,
    val description: String?,
    val geometry_json: String,
    val eventValue: Double?,
)
