/*
 * Reads the current trip and its services through TripDao. It also downloads a trip from ETP and
 * writes it, with SecApi, into both the SensaPark and messaging databases through
 * insertToDatabase. pendingCount counts the images and map layers whose files are still missing.
 */
package app.repository

import app.data.remote.EtpDatasource
import app.data.remote.SecApi
import app.database.AppDatabase
import app.filter.TravellerProfile
import app.sync.insertToDatabase
import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensadb.SensaParkDatabase
import com.melretia.sensadb.TripDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The traveller's trip: its download from ETP and SEC into both databases, and its reads.
 */
class TripRepository(
    val etpDatasource: EtpDatasource,
    val eppApi: SecApi,
    val dao: TripDao,
    val messagingDatabase: AppDatabase,
    val database: SensaParkDatabase
) {
    suspend fun currentTrip() = dao.currentTrip()

    /**
     * Null when the dao has no current trip.
     */
    suspend fun getTrip() = dao.currentTrip()?.trip

    /**
     * Images and map layers still to download.
     */
    suspend fun pendingCount() = withContext(Dispatchers.IO) {
        // first() takes each flow's current list, so the count is a snapshot: for example, 3
        // images plus 2 layers gives 5.
        database.imageDao().getImagesNotDownloaded().first().size +
            database.emplacementDao().getEmplacementsNotDownloaded().first().size
    }

    /**
     * Downloads the traveller's first trip; true once both databases hold it.
     */
    suspend fun downloadTrip(traveller: LoginMessage.LoginSuccess): Boolean {
        // Each missing value (traveller id, first trip id, trip data) returns false before
        // anything is written.
        val travellerId = traveller.travellerid ?: return false
        val tripId = traveller.trips?.firstOrNull()?.tripid ?: return false
        val trip = etpDatasource.getTrip(travellerId, tripId).data ?: return false
        // Missing names or email become empty strings.
        val user = TravellerProfile(travellerId, traveller.firstname ?: "", traveller.lastname ?: "", traveller.email ?: "")
        return withContext(Dispatchers.IO) { insertToDatabase(user, eppApi, trip, database, messagingDatabase) }
    }

    /** The trip's services by the day they start. */
    suspend fun loadTrips() = dao.services().groupBy {
        // Keys on midnight of the start day in the default time zone. Services starting at 09:00
        // and 17:30 on one day therefore share a key.
        GregorianCalendar(it.dateFrom.get(Calendar.YEAR), it.dateFrom.get(Calendar.MONTH), it.dateFrom.get(Calendar.DAY_OF_MONTH)).time
    }

    suspend fun fetchInformation(excursionId: Long) = dao.excursionInformation(excursionId)

    suspend fun fetchServiceInformation(serviceId: Long) = dao.serviceInformation(serviceId)

    /**
     * Makes the same dao call as fetchServiceInformation.
     */
    suspend fun getServiceInformation(serviceId: Long) = dao.serviceInformation(serviceId)
}
