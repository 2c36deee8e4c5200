/*
 * Deletes trips through two DAO paths, then clears users in the messaging database.
 */
package app.repository

/**
 * Clears all stored trip data.
 */
class ClearAllTrips(private val repository: TripRepository) {
    suspend operator fun invoke() {
        repository.dao.deleteAll()
        repository.database.tripDao().deleteAll()
        repository.messagingDatabase.userDao().clear()
    }
}
