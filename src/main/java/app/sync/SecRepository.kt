/*
 * Holds the database and geometry mapper that the sync transactions use, a helper that turns
 * geometry into a coordinate pair, and the current user row.
 */
package app.sync

import app.database.AppDatabase
import com.melretia.sensa.data.remote.model.Geometry
import app.database.UserRow

class SecRepository(
    val database: AppDatabase,
    val geometryMapper: GeometryJsonMapper
) {
    companion object {
        /**
         * Only a Point gives its first two coordinates, in order. Null or any other geometry gives
         * (0.0, 0.0).
         */
        fun toCoordinates(geometry: Geometry?): Pair<Double, Double> {
            return when (geometry) {
                is Geometry.Point -> geometry.coordinates[0] to geometry.coordinates[1]
                else -> 0.0 to 0.0
            }
        }
    }

    /**
     * Queried on first access and then kept for the life of the repository.
     */
    val currentUser: Lazy<UserRow?> = lazy { database.userQueries().selectCurrentUser().executeAsOneOrNull() }
}
