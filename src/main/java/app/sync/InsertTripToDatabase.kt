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

/**
 * Returns true only if both transactions finish. downloadMetadata runs in also(), so it runs after
 * either outcome.
 */
suspend fun insertToDatabase(
    user: TravellerProfile,
    repository: SecApi,
    success: TripMessage.TripSuccess,
    database: SensaParkDatabase,
    transactionRunner: AppDatabase
): Boolean {
    return try {
        // createTrip commits in its own transaction first, so a failure in the second transaction
        // below does not undo it.
        database.withTransaction {
            success.createTrip(database, user, repository)
        }
        transactionRunner.transaction {

            val DATE_FORMAT_ISO = isoDateFormat

            val parks = success.parks
            val userName = user.travellerId


            for (teamMember in success.teamMembers) {
                // The current user is skipped here because their own row is written by tripDao
                // below.
                if (teamMember.clientid != userName) {
                    val userCountInt = teamMember.firstname
                    val userCountStr = teamMember.lastname
                    transactionRunner.userDao().insert(
                        "T_" + parks.first().parkidEPP + "_" + teamMember.clientid,
                        userCountInt,
                        userCountStr,
                        0.0,
                        0.0,
                        GregorianCalendar().apply { time = Date() },
                        0
                    )
                }
            }
            for (park in parks) {
            }
            Timber.d("this.parks $parks")
            val firstParkIdWithRating = parks.first()
            transactionRunner.tripDao().insert(
                "T_" + firstParkIdWithRating.parkidEPP + "_" + userName,
                user.firstName,
                user.lastName,
                user.email, firstParkIdWithRating.parkidEPP, userName.toInt(), Date().time,
            )

            seedIfEmpty(transactionRunner)
        }
        true
    } catch (e: Exception) {
        Log.e("InsertTripToDatabase", e.message, e)
        false
    }.also {
        success.downloadMetadata(repository, transactionRunner)
    }

}
