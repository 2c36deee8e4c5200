package app.ui.mainactivity

import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.withContext
import app.download.CreateRentalQrCodeCoroutine
import kotlinx.coroutines.Dispatchers
import timber.log.Timber

/**
 * Creates the rental QR code through the activity's QR code task.
 */
class RentalQrCodeJob(val activity: MainActivity) {
    suspend fun run() {
        val qrCodeTask = activity.qrCodeTask
        Timber.d("createRentalQrCode")

        withContext(Dispatchers.IO) { CreateRentalQrCodeCoroutine(qrCodeTask).run() }
    }
}
