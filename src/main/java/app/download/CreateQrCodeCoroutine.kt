/*
 * Builds a JSON payload of user id and trip id when both a trip and a user exist and no rental is
 * active, then lets QrCodeTask encrypt and draw it and stores the returned image path through the
 * QR code DAO.
 */
package app.download

import com.squareup.moshi.Moshi
import com.melretia.sensa.data.model.qrcode.QrCodeScheme
import kotlinx.coroutines.flow.first

class CreateQrCodeCoroutine(private val task: QrCodeTask) {
    suspend fun run() {
        task.tripRepository.getTrip().let { trip ->
            task.authRepository.getUser().let { user ->
                task.authRepository.getRentalFlow().first().let { rental ->
                    if (trip != null && user != null && rental == null) {
                        val qrCode = QrCodeScheme(user.userId.toString(), trip.tripId.toString())
                        val moshi = Moshi.Builder().build()
                        val adapter = moshi.adapter(QrCodeScheme::class.java)
                        val content =
                            adapter.toJson(qrCode)
                        task.authRepository.userDataDao.database.qrCodeDao().insert(task.saveQrCodeImage(content))
                    }
                }
            }
        }
    }
}
