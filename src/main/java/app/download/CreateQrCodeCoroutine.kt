package app.download

import com.squareup.moshi.Moshi
import com.melretia.sensa.data.model.qrcode.QrCodeScheme
import kotlinx.coroutines.flow.first

class CreateQrCodeCoroutine(private val task: QrCodeTask) {
    suspend fun run() {
        task.repository.getTrip().let { trip ->
            task.service.getUser().let { auth ->
                task.service.getUserFlow().first().let { contact ->
                    if (trip != null && auth != null && contact == null) {
                        val qrCode = QrCodeScheme(auth.userId.toString(), trip.tripId.toString())
                        val moshi = Moshi.Builder().build()
                        val adapter = moshi.adapter(QrCodeScheme::class.java)
                        val content =
                            adapter.toJson(qrCode)
                        task.service.userDataDao.database.qrCodeDao().insert(task.saveQrCodeImage(content))
                    }
                }
            }
        }
    }
}
