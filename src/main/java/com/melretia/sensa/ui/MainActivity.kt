/*
 * Hosts the navigation graph under the bottom navigation bar. onCreate sets the layout before
 * looking up the NavHostFragment, links the bar to its NavController, adds a destination listener
 * for the bar, routes protect-tab taps to ProtectTabClickListener and launches three observer jobs
 * in the lifecycle scope. Geofencing starts as a foreground service once fine location is granted,
 * either already at creation or in the result for request code 34. The public permission helpers
 * let other screens check for location access or ask for it.
 */
package com.melretia.sensa.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.download.QrCodeTask
import app.repository.AuthRepository
import app.ui.mainactivity.BottomNavVisibilityListener
import app.ui.mainactivity.DownloadCounterObserverJob
import app.ui.mainactivity.PermissionOrRockstarClickListener
import app.ui.mainactivity.ProtectTabClickListener
import app.ui.mainactivity.RentalObserverJob
import app.ui.mainactivity.UnreadMessageObserverJob
import base.BaseActivity
import com.melretia.sensa.service.GeoFencingService
import com.melretia.sensa.tma.R
import databinding.ActivityMainBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The main screen: the four tabs under a bottom navigation, the inform bar, the protect badge and the sat-connect icon. */
class MainActivity : BaseActivity() {
    @Inject
    lateinit var qrCodeTask: QrCodeTask

    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Both are set in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    val viewModel: MainActivityViewModel by viewModels()
    val alertNotificationViewModel: AlertNotificationViewModel by viewModels()
    /**
     * Lazy, so the lateinit authRepository is read at first use rather than while the activity is
     * constructed.
     */
    val locationProvider by lazy { LocationProvider(this, authRepository) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Found only after setContentView has run, and the cast needs nav_host_fragment to be a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController)
        navController.addOnDestinationChangedListener(BottomNavVisibilityListener(binding.bottomNavigationView, this))
        // A click listener on the item's view replaces its default handling; !! throws if the bar
        // has no action_protect view.
        binding.bottomNavigationView.findViewById<View>(R.id.action_protect)!!
            .setOnClickListener(ProtectTabClickListener(navHostFragment, binding.bottomNavigationView, this))
        // Each job runs in its own coroutine, and all of them are cancelled when the activity is
        // destroyed.
        lifecycleScope.launch { DownloadCounterObserverJob(this@MainActivity).run() }
        lifecycleScope.launch { UnreadMessageObserverJob(this@MainActivity).run() }
        lifecycleScope.launch { RentalObserverJob(this@MainActivity).run() }
        // Without the permission, geofencing waits for the grant in onRequestPermissionsResult.
        if (hasLocationPermission()) startGeoFencing()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grant array, as from a cancelled request, gives null here and starts nothing.
        if (requestCode == 34 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startGeoFencing()
    }

    /** Geofencing watches the phone's location once the app may read it. */
    private fun startGeoFencing() = ContextCompat.startForegroundService(this, Intent(this, GeoFencingService::class.java))

    /**
     * Only fine location counts; coarse location alone reads as not granted.
     */
    private fun hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** True when the location permission is granted; else asks for it and returns false. */
    fun safeEnsureLocationPermission(): Boolean {
        // A prompt opened by the listener is answered asynchronously, so the check below sees the
        // state from before the user replies.
        if (!hasLocationPermission()) PermissionOrRockstarClickListener(this, 0).onClick(binding.root)
        return hasLocationPermission()
    }

    /** Ready to connect a tracker: its Bluetooth search needs the location permission. */
    fun waitForReady(): Boolean = safeEnsureLocationPermission()

    /** True while the location permission that a sent message's position needs is missing. */
    fun confirmAccess(): Boolean = !hasLocationPermission()

    /** Explains the missing location access and asks for it. */
    fun accessSheet(): AlertDialog = AlertDialog.Builder(this)
        .setTitle(R.string.location)
        .setMessage("Allow location access so that your messages carry your position.")
        .setPositiveButton(android.R.string.ok) { _, _ -> PermissionOrRockstarClickListener(this, 0).onClick(binding.root) }
        .setNegativeButton(android.R.string.cancel, null)
        .create()
}
