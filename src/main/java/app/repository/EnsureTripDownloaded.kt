package app.repository

import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.TripDTO

/**
 * Downloads again the stored traveller's trip when an earlier download stopped part way, then
 * tells whether the trip is downloaded. False when no trip is stored (nobody logged in yet).
 */
suspend fun ensureTripDownloaded(repository: TripRepository): Boolean {
    val trip = repository.getTrip() ?: return false
    if (!trip.isDownloaded) {
        val user = repository.messagingDatabase.userQueries().currentUser().executeAsOneOrNull() ?: return false
        repository.downloadTrip(
            LoginMessage.LoginSuccess(
                trip.travellerId, user.firstName, user.lastName, user.email,
                listOf(TripDTO(trip.tripId.toString(), trip.tripName))
            )
        )
    }
    return repository.getTrip()?.isDownloaded == true
}
