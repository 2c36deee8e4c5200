/*
 * Looks up one stored alert by id and decodes its stored geometry JSON with Moshi, returning both
 * together, or null when either step yields nothing.
 */
package app.repository

import com.melretia.sensa.data.remote.model.Geometry

/**
 * Work class to retrieve an alert by its ID.
 */
class GetAlertByIdWork(
    private val repository: MessageRepository,
    private val alertId: Long
) {
    suspend operator fun invoke(): AlertWithGeometry? {
        // executeAsOneOrNull gives null when no row matches the id.
        val alert = repository.messageDao.database.messageQueries.getAlertById(alertId).executeAsOneOrNull()
            ?: return null
        val geometry = repository.geometryMapper.moshi.adapter(Geometry::class.java).fromJson(alert.geometry_json)
            ?: return null
        return AlertWithGeometry(alert, geometry)
    }
}
