/*
 * Reads the fused provider's last known location once and, if there is one, passes its latitude
 * and longitude to UpdateLocationAction.
 */
package com.melretia.sensa.ui

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.repository.AuthRepository
import app.repository.UpdateLocationAction
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.launch

/** Stores the device's last known location as the user's location. */
class LocationProvider(private val activity: Activity, private val authRepository: AuthRepository) {
    /**
     * Callers must already hold location permission, or the request throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    fun fetchLocation() {
        // The activity must be a LifecycleOwner or the cast throws; a null location, given when
        // none is cached, does nothing.
        LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnSuccessListener { location ->
            if (location != null) (activity as LifecycleOwner).lifecycleScope.launch {
                UpdateLocationAction(authRepository, false, location.latitude, location.longitude)()
            }
        }
    }
}
