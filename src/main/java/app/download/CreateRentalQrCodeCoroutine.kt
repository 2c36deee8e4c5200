/*
 * Handles the active-rental case of the QR flow: besides the user and trip ids, the payload
 * carries sat type, id and serial taken from the rental. It is serialised with Moshi, encrypted
 * and drawn by QrCodeTask, and the image path is inserted through the QR code DAO.
 */
package app.download

import com.squareup.moshi.Moshi
import com.melretia.sensa.data.model.qrcode.QrCodeRentalScheme
import kotlinx.coroutines.flow.first
import com.melretia.sensa.data.model.qrcode.SatType

class CreateRentalQrCodeCoroutine(private val task: QrCodeTask) {
    suspend fun run() {
        task.tripRepository.getTrip().let { trip ->
            task.authRepository.getUser().let { user ->
                task.authRepository.getRentalFlow().first().let { rental ->
                    if (trip != null && user != null && rental != null) {
                        val qrCode = QrCodeRentalScheme(
                            user_id = user.userId.toString(),
                            trip_id = trip.tripId.toString(),
                            sat_type = if(rental.isGo) SatType.GO else SatType.R7,
                            sat_id = (if (rental.isGo) rental.goSatId else rental.satId) ?: "",
                            sat_serial = rental.satSerial ?: ""
                        )
                        val moshi = Moshi.Builder().build()
                        val adapter = moshi.adapter(QrCodeRentalScheme::class.java)
                        val content =
                            adapter.toJson(qrCode)
                        task.authRepository.userDataDao.database.qrCodeDao().insert(task.saveQrCodeImage(content))
                    }
                }
            }
        }
    }
}
