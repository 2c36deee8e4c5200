package app.ui.mainactivity

import a2.n0_2
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ContactEntity
import tf.c0_2

/**
 * Observes the current rental, updates the sat connect icon and launches the rental QR code
 * creation for every non-null value.
 */
class RentalObserverJob(val activity: MainActivity) {
    suspend fun run() {
        n0_2.D1(activity) {
            RentalObserverCollectJob(activity).run()
        }
    }

    class RentalObserverCollectJob(val activity: MainActivity) {
        suspend fun run() {
            activity.viewModel
                .alerts
                .collect(
                    SatConnectStatusCollector(activity),
                )
        }

        class SatConnectStatusCollector(val activity: MainActivity) :
            FlowCollector<ContactEntity?> {
            override suspend fun emit(value: ContactEntity?) {
                value?.let { contactEntity ->
                    if (contactEntity.satConnectId.isNullOrEmpty()) {
                        if (c0_2.J(contactEntity)) {
                            activity.binding.ivSatConnect.visibility = View.VISIBLE
                        } else {
                            activity.binding.ivSatConnect.visibility = View.GONE
                        }
                    } else {
                        activity.binding.ivSatConnect.visibility = View.VISIBLE
                        activity.binding.ivSatConnect.setOnClickListener(
                            PermissionOrRockstarClickListener(activity, 1),
                        )
                    }
                    activity.lifecycleScope.launch {
                        RentalQrCodeJob(activity).run()
                    }
                }
            }
        }
    }
}
