package app.repository

import com.melretia.sensa.data.remote.model.Geometry
import app.database.AlertRow

/**
 * A stored alert with its area parsed from the stored GeoJSON.
 */
data class AlertWithGeometry(val alert: AlertRow, val geometry: Geometry)
