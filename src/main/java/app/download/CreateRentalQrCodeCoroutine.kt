package app.download

import com.squareup.moshi.Moshi
import com.melretia.sensa.data.model.qrcode.QrCodeRentalScheme
import kotlinx.coroutines.flow.first
import com.melretia.sensa.data.model.qrcode.SatType

class CreateRentalQrCodeCoroutine(private val task: QrCodeTask) {
    suspend fun run() {
        task.repository.getTrip().let { trip ->
            task.service.getUser().let { auth ->
                task.service.getUserFlow().first().let { contact ->
                    if (trip != null && auth != null && contact != null) {
                        val qrCode = QrCodeRentalScheme(
                            user_id = auth.userId.toString(),
                            trip_id = trip.tripId.toString(),
                            sat_type = if(contact.isGo) SatType.GO else SatType.R7,
                            sat_id = (if (contact.isGo) contact.goSatId else contact.satId) ?: "",
                            sat_serial = contact.satSerial ?: ""
                        )
                        val moshi = Moshi.Builder().build()
                        val adapter = moshi.adapter(QrCodeRentalScheme::class.java)
                        val content =
                            adapter.toJson(qrCode)
                        task.service.userDataDao.database.qrCodeDao().insert(task.saveQrCodeImage(content))
                    }
                }
            }
        }
    }
}
