/*
 * Handles clicks on two buttons of the Rockstar screen, and the constructor used picks the
 * behaviour. The connect path runs guard checks in order: Bluetooth feature, adapter enabled,
 * rented flag, ready activity, connectivity for a not-activated rental, and non-blank name and
 * MAC. Only after all of them pass does it disable the button, force activation and start
 * RockstarService. The log path sends a snapshot of the tracker log text.
 */
package app.rockstar

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Click listener of the Rockstar screen: the connect button checks Bluetooth and the rental and
 * starts [RockstarService]; the other button sends the tracker logs.
 */
class RockstarConnectClickListener private constructor(
    private val mode: Int,
    private val activity: FragmentActivity,
    private val fragment: RockstarConnectFragment
) : View.OnClickListener {

    /** Listener of the connect button. */
    constructor(activity: FragmentActivity, fragment: RockstarConnectFragment) : this(0, activity, fragment)

    /** Listener of the button that sends the tracker logs. */
    constructor(fragment: RockstarConnectFragment, activity: FragmentActivity) : this(1, activity, fragment)

    /**
     * Mode is 0 only from the (activity, fragment) constructor and 1 from the swapped-order one;
     * any non-zero value takes the log branch.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                    Toast.makeText(activity, R.string.error_no_bluetooth_feature, Toast.LENGTH_SHORT).show()
                    return
                }
                // The adapter can be null on devices without Bluetooth, so the null check below
                // comes before isEnabled.
                val bluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                    Toast.makeText(activity, R.string.check_bluetooth_enabled, Toast.LENGTH_SHORT).show()
                    return
                }
                // fragment.rented is kept up to date by RentalStateObserver from the rental
                // flow.
                if (!fragment.rented) {
                    val rentedTitle = fragment.getString(R.string.rockstar_not_rented)
                    val rentedMessage = fragment.getString(R.string.rockstar_not_rented_message)
                    val dialog = AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog).setMessage(rentedMessage).setTitle(rentedTitle).setPositiveButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }.create()
                    dialog.show()
                    return
                }
                // The coroutine runs in the view lifecycle scope, so it is cancelled if the view
                // is destroyed while waiting.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // If the activity is not ready, the click ends silently, with no message.
                    if (!(activity as MainActivity).waitForReady()) {
                        return@launch
                    }
                    // first() takes the current rental, which is read again instead of trusting
                    // the rented flag checked before the launch.
                    val rental = fragment.viewModel.rentalState.first()
                    // A rented but not yet activated Rockstar needs the phone to be online
                    if (rental != null && !rental.connected && !fragment.connectivityNetworkMonitor.isOnline.first()) {
                        val notActivatedTitle = fragment.getString(R.string.rockstar_not_activated)
                        val notActivatedMessage = fragment.getString(R.string.rockstar_not_activated_turn_on_connectivity)
                        val notActivatedDialog = AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog).setMessage(notActivatedMessage).setTitle(notActivatedTitle).setPositiveButton("Ok") { dialogInterface, _ -> dialogInterface.dismiss() }.create()
                        notActivatedDialog.show()
                        return@launch
                    }
                    // A null rental or a missing field turns into an empty string. For example, a
                    // null rental gives "" for both values and ends in the no-MAC toast below.
                    val macAddress = rental?.macAddress ?: ""
                    val rockstarName = rental?.rockstarName ?: ""
                    if (macAddress.isBlank() || rockstarName.isBlank()) {
                        Toast.makeText(activity, R.string.error_no_mac_address, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // The button is disabled and activation is forced before the service starts,
                    // and nothing here enables the button again.
                    fragment.enableLoginButton(false)
                    fragment.renviVoImpl.forceActivationForDevice(macAddress)
                    val rockstarServiceIntent = Intent(fragment.requireContext(), RockstarService::class.java)
                    // The service receives the address and name as extras under these keys, so
                    // they must match what RockstarService reads.
                    rockstarServiceIntent.putExtra("macAddress", macAddress)
                    rockstarServiceIntent.putExtra("rockstarName", rockstarName)
                    fragment.requireContext().startService(rockstarServiceIntent)
                }
            }
            else -> {
                // The log text is copied at click time. The send runs in viewModelScope, so it
                // outlives the view, and the toast shows right away, before sending finishes.
                val viewModel = fragment.viewModel
                val log = fragment.binding!!.tvTrackerLogs.text.toString()
                viewModel.viewModelScope.launch { RockstarLogSender(viewModel, log)() }
                Toast.makeText(activity, R.string.info_logs_sent, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
