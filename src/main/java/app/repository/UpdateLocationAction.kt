/*
 * Writes a latitude and longitude to the location table, but skips the write when the user has
 * fake location on and force is false.
 */
package app.repository

import kotlinx.coroutines.flow.first

class UpdateLocationAction(
    private val repository: AuthRepository,
    private val force: Boolean,
    private val latitude: Double,
    private val longitude: Double
) {
    suspend operator fun invoke() = invoke(repository, force, latitude, longitude)
    private suspend operator fun invoke(
        repository: AuthRepository,
        force: Boolean,
        latitude: Double,
        longitude: Double
    ) {
        // While a fake location is active, real updates are ignored unless forced.
        repository.userDataDao.createFlow().first()?.apply {
            if (isFakeLocationEnabled && !force) {
                // apply is inlined, so this returns from invoke; with no user row the write still
                // happens.
                return
            }
        }
        repository.userDataDao.database.locationQueries().updateLocation(latitude, longitude)
    }
}
