package com.melretia.sensa.ui.protect

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/** Keeps the protect tabs on the tab of the destination shown. */
class ProtectDestinationChangedListener(private val fragment: ProtectFragment) :
    NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        fragment.selectTab(destination.id)
    }
}
