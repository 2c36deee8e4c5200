/*
 * Shows a tracker's connection, Bluetooth link and activation state and wires the screen's buttons
 * to listener objects. Two LiveData streams from renviVoImpl feed the observers onConnectState and
 * onActivation, which write straight into the view binding. Two coroutines run RockstarLogObserver
 * and RentalStateObserver with this fragment. All of this is tied to viewLifecycleOwner, so it
 * stops before onDestroyView clears the binding.
 */
package com.melretia.sensa.ui.profile.satconnect.rockstar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import databinding.RockstarConnectBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import network.ConnectivityNetworkMonitor
import app.renvivo.RenviVoImpl
import base.BaseFragment
import app.rockstar.RentalStateObserver
import app.rockstar.RockstarConnectClickListener
import app.rockstar.RockstarLogObserver
import app.rockstar.RockstarLogToggleClickListener
import javax.inject.Inject

class RockstarConnectFragment : BaseFragment() {

    private var _binding: RockstarConnectBinding? = null

    /**
     * Created lazily and scoped to the fragment, so it outlives view recreation, unlike the
     * binding.
     */
    val viewModel by viewModels<RockstarConnectViewModel>()
    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    @Inject
    lateinit var renviVoImpl: RenviVoImpl

    @Inject
    lateinit var connectivityNetworkMonitor: ConnectivityNetworkMonitor

    var loginEnabled = false

    /** Whether a tracker is rented, kept by RentalStateObserver. */
    var rented = false

    /**
     * When an action result is present, its code chooses the branch: CONNECTED only logs, while
     * DISCONNECTED or any other code, including null, re-enables login.
     */
    private val onConnectState = Observer<ConnectState> {
        AppLogger.log("CONNECT ON CHANGE: $it" )

        it.actionState?.let { actionState ->
            if (actionState.result?.code?.equals(ConnectResultStatus.CONNECTED) == true) {
                AppLogger.log("login SUCCESS")
            } else if (actionState.result?.code?.equals(ConnectResultStatus.DISCONNECTED) == true) {
                AppLogger.log("logout SUCCESS")
                binding.ivTrackerConnected.setConnected(false)
                enableLoginButton(true)
            } else {
                AppLogger.log("CONNECT CHANGE FAIL: $it" )
                enableLoginButton(true)
            }
        }

        // Runs after the branch, so the connected icon always ends up matching it.connected, even
        // after the DISCONNECTED branch cleared it.
        binding.ivTrackerConnected.setConnected(it.connected)
        binding.ivBluetoothLink.setConnected(it.linked)
        binding.title.text = it.name
        binding.trackerMac.text = it.mac
    }

    /**
     * A null state or a missing activated flag shows as not activated.
     */
    private val onActivation = Observer<ActivationState?> {
        AppLogger.log("ACTIVATION STATE: $it" )
        binding.ivTrackerActivated.setConnected(it?.activated == true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log("onCreateView")
        // attachToParent is false because the fragment attaches the returned root itself.
        _binding = RockstarConnectBinding.bind(inflater.inflate(R.layout.fragment_connect_rockstar, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Cleared after super, so any later binding access fails on the !! in the getter.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // Login enabled by default
        enableLoginButton(true)

        //SETTINGS
        activity?.let { hostActivity ->
            binding.btLoginTracker.setOnClickListener(RockstarConnectClickListener((hostActivity as MainActivity), this))
            // Casting hostActivity to MainActivity throws ClassCastException if another activity
            // hosts this fragment.
            binding.btLogoutTracker.setOnClickListener(RockstarLogToggleClickListener(this, 0))
            binding.btSendLogReport.setOnClickListener(RockstarConnectClickListener(this, (hostActivity as MainActivity)))
        }

        //ROCKSTAR
        binding.btTrackerLogs.setOnClickListener(RockstarLogToggleClickListener(this, 1))
        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed and
        // relaunched with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            RockstarLogObserver(this@RockstarConnectFragment)()
        }

        // Bind to connect LIVE DATA
        renviVoImpl.connectState().observe(viewLifecycleOwner, onConnectState)
        // Observers are registered again on each view creation and removed with the view
        // lifecycle.
        renviVoImpl.activationState.observe(viewLifecycleOwner, onActivation)

        viewLifecycleOwner.lifecycleScope.launch {
            RentalStateObserver(this@RockstarConnectFragment)()
        }
    }

    /**
     * Login and logout are always in opposite states, so enable = true turns logout off. The
     * binding must be live when this runs.
     */
    fun enableLoginButton(enable: Boolean) {
        AppLogger.log("enableLoginButton : $enable")
        binding.btLoginTracker.isEnabled = enable
        binding.btLogoutTracker.isEnabled = !enable
    }
}
