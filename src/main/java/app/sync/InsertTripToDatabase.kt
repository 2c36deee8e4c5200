/*
 * Saves a successful trip response to local storage. The trip is first created in the park
 * database inside a Room transaction. Then, in the messaging database, the code adds a user row
 * for each other team member, a trip row for the traveller, and seed data. The result is true only
 * if both steps finish; any exception is logged and gives false.
 */
package app.sync

import android.util.Log
import androidx.room.withTransaction
import app.data.remote.SecApi
import app.database.AppDatabase
import app.filter.TravellerProfile
import com.melretia.sensa.data.remote.model.TripMessage
import com.melretia.sensadb.SensaParkDatabase
import timber.log.Timber
import java.util.Date
import java.util.GregorianCalendar

suspend fun insertToDatabase(
    user: TravellerProfile,
    secApi: SecApi,
    success: TripMessage.TripSuccess,
    database: SensaParkDatabase,
    messagingDatabase: AppDatabase
): Boolean {
    return try {
        database.withTransaction {
            success.createTrip(database, user, secApi)
        }
        messagingDatabase.transaction {

            val parks = success.parks
            val travellerId = user.travellerId


            for (teamMember in success.teamMembers) {
                // The current traveller is skipped. Each teammate's id is "T_" plus the first
                // park's parkidEPP plus "_" plus the clientid, so park 12 and client 7 give
                // "T_12_7".
                if (teamMember.clientid != travellerId) {
                    messagingDatabase.userDao().insert(
                        "T_" + parks.first().parkidEPP + "_" + teamMember.clientid,
                        teamMember.firstname,
                        teamMember.lastname,
                        0.0,
                        0.0,
                        GregorianCalendar().apply { time = Date() },
                        0
                    )
                }
            }
            Timber.d("this.parks $parks")
            // If parks is empty, first() throws. The catch below turns that into false.
            val firstPark = parks.first()
            messagingDatabase.tripDao().insert(
                "T_" + firstPark.parkidEPP + "_" + travellerId,
                user.firstName,
                user.lastName,
                user.email, firstPark.parkidEPP, travellerId.toInt(), Date().time,
            )

            seedIfEmpty(messagingDatabase)
        }
        true
    } catch (e: Exception) {
        Log.e("InsertTripToDatabase", e.message, e)
        false
    }.also {
        success.downloadMetadata(secApi, messagingDatabase)
    }

}
