package app.ui.mainactivity

import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.withContext
import app.download.CreateRentalQrCodeCoroutine
import tf.j0_2
import timber.log.Timber

/**
 * Creates the rental QR code through the activity's QR code task.
 */
class RentalQrCodeJob(val activity: MainActivity) {
    suspend fun run() {
        val qrCodeTask = activity.qrCodeTask
        Timber.d("createRentalQrCode")

        withContext(j0_2.b_3, CreateRentalQrCodeCoroutine(qrCodeTask, null))
    }
}
