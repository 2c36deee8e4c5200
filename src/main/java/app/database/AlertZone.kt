package app.database

/** An alert's zone as the geofence check reads it: geometry JSON, radius (of a Point) and text. */
data class AlertZone(val value: String, val radius: Double?, val text: String?)
