/*
 * Mirrors the view model's current rental in the sat connect icon while the activity is started.
 * run re-collects on each entry to STARTED, and for each non-null rental the collector sets the
 * icon and starts a rental QR code job.
 */
package app.ui.mainactivity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.database.TrackerRental

/**
 * Observes the current rental, updates the sat connect icon and launches the rental QR code
 * creation for every non-null value.
 */
class RentalObserverJob(val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            RentalObserverCollectJob(activity).run()
        }
    }

    class RentalObserverCollectJob(val activity: MainActivity) {
        suspend fun run() {
            activity.viewModel
                .rental
                .collect(
                    SatConnectStatusCollector(activity),
                )
        }

        class SatConnectStatusCollector(val activity: MainActivity) :
            FlowCollector<TrackerRental?> {
            override suspend fun emit(value: TrackerRental?) {
                // A null rental changes nothing and starts no QR code job.
                value?.let { rental ->
                    if (rental.satConnectId.isNullOrEmpty()) {
                        if (rental.rented) {
                            activity.binding.ivSatConnect.visibility = View.VISIBLE
                        } else {
                            activity.binding.ivSatConnect.visibility = View.GONE
                        }
                    } else {
                        activity.binding.ivSatConnect.visibility = View.VISIBLE
                        // Action 1 makes the listener navigate to the rockstar fragment. The
                        // rented-without-id branch shows the icon without setting a listener, so
                        // any listener set by an earlier emission stays.
                        activity.binding.ivSatConnect.setOnClickListener(
                            PermissionOrRockstarClickListener(activity, 1),
                        )
                    }
                    // The job is launched in lifecycleScope rather than awaited, so emit returns
                    // at once. The QR code work outlives a cancelled STARTED collection, and every
                    // emission starts another job.
                    activity.lifecycleScope.launch {
                        RentalQrCodeJob(activity).run()
                    }
                }
            }
        }
    }
}
