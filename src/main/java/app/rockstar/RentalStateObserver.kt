/*
 * Collects the view model's rental flow while the fragment is at least started, and mirrors each
 * value onto the fragment's rented flag, the name and MAC texts and the two state views. The outer
 * invoke starts a fresh collector on each start and cancels it on stop.
 */
package app.rockstar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import com.melretia.sensasharedui.customview.ConnectStateView
import kotlinx.coroutines.flow.collect

/** Shows the rental and connection state of the Rockstar on the fragment. */
class RentalStateObserver(private val fragment: RockstarConnectFragment) {

    suspend operator fun invoke() {
        // repeatOnLifecycle suspends until the fragment is destroyed, so the calling coroutine
        // stays busy here.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { RentalStateCollector(fragment)() }
    }

    class RentalStateCollector(private val fragment: RockstarConnectFragment) {

        suspend operator fun invoke() {
            fragment.viewModel.rentalState.collect { rental ->
                val rented = rental != null && !rental.rockstarName.isNullOrEmpty()
                // Rented needs a non-null rental with a non-empty name; the connect click listener
                // reads this flag.
                fragment.rented = rented
                val stateRented = ConnectStateView.State.ENABLED
                val stateNoRented = ConnectStateView.State.DISABLED
                if (rented) {
                    fragment.binding!!.rockstarNameText.text = rental?.rockstarName ?: ""
                    fragment.binding!!.macAddressText.text = "Rockstar mac : " + (rental?.macAddress ?: "")
                    fragment.binding!!.rentedStateView.setState(stateRented)
                } else {
                    fragment.binding!!.rentedStateView.setState(stateNoRented)
                }
                // The connected view is set apart from the rented one, so a null rental disables
                // both.
                val connectedState = if (rental != null && rental.connected) stateRented else stateNoRented
                fragment.binding!!.connectedStateView.setState(connectedState)
            }
        }
    }
}
