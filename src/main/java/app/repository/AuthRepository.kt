/*
 * Exposes the signed-in user's data and tracker rental state as one-shot suspend reads and as
 * database-backed flows. The suspend reads take the first emission of the DatabaseFlowSource's
 * createFlow. The flows re-query their table on each change and emit null when no row exists.
 */
package app.repository

import app.data.remote.EtpDatasource
import app.data.remote.SecDatasource
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarRent
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import app.database.DatabaseFlowSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class AuthRepository(
    val etpDatasource: EtpDatasource, val secDatasource: SecDatasource,
    val userDataDao: DatabaseFlowSource
) {
    val userDataFlow
        get() = userDataDao.database.userQueries().selectUserData().asFlow().mapToOneOrNull()

    suspend fun getUser() = withContext(Dispatchers.IO) {
        userDataDao.createFlow().firstOrNull()
    }

    suspend fun isLogged(): Boolean {
        // A missing user row counts as not logged in.
        return userDataDao.createFlow().first()?.isLoggedIn
            ?: false
    }

    suspend fun getQrCodePath() = userDataDao.createFlow().first()?.qrCodePath

    /**
     * The rented tracker (TrackerRental row), null
     * while none is rented.
     */
    fun observeRental() = userDataDao.database.trackerRentals().selectAll().asFlow().mapToOneOrNull()
        .map { rental -> rental?.rockstarName?.let { RockstarRent(it, rental.rockstarMac, rental.isRock7activated) } }

    /**
     * Unlike observeRental, this emits the whole rental row, and null when the row has no
     * iridiumIMEI.
     */
    fun getRentalFlow() = userDataDao.database.trackerRentals().selectAll().asFlow().mapToOneOrNull()
        .map { rental -> rental?.takeIf { it.iridiumIMEI != null } }
}
