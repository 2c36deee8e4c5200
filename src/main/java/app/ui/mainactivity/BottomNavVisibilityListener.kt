/*
 * Hides the bottom navigation bar on a fixed set of destinations and shows it on every other one.
 * As a NavController destination listener, it runs on each destination change and sets the view's
 * visibility from the new destination's id alone.
 */
package app.ui.mainactivity

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity

/**
 * Controls the visibility of the bottom navigation view based on the current destination.
 */
class BottomNavVisibilityListener(
    val bottomNavigationView: BottomNavigationView,
    val activity: MainActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // GONE rather than INVISIBLE takes the bar out of layout. The controller and arguments
        // play no part in the choice.
        bottomNavigationView.visibility = when (destination.id) {
            // A destination shows the bar unless its id is listed here. For example, navigating to
            // sos_fragment hides the bar, and moving on to a destination outside this list shows
            // it again.
            R.id.item_information_fragment,
            R.id.fullscreen_fragment,
            R.id.alert_create_fragment,
            R.id.alert_create_geometry_fragment,
            R.id.qrcode_fragment,
            R.id.specieListDialogFragment,
            R.id.sos_fragment,
            R.id.setting_fragment,
            R.id.protect_map_fragment,
            R.id.trip_map_fragment,
            R.id.rockstar_fragment,
            R.id.chat_observation_fragment,
            R.id.messageDebug_fragment,
            R.id.trackerDebug_fragment,
            R.id.alert_detail_fragment,
            -> View.GONE

            else -> View.VISIBLE
        }
    }
}
