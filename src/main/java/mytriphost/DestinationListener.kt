/*
 * Keeps the my-trip tab bar in sync with navigation. When the destination becomes summary or
 * detail, the matching tab is selected.
 */
package mytriphost

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.mytrip.MyTripFragment

/** Keeps the selected my-trip tab on the screen shown. */
class DestinationListener(private val fragment: MyTripFragment) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Any other destination leaves the tabs as they are.
        val position = when (destination.id) {
            R.id.summary_fragment -> 0
            R.id.detail_fragment -> 1
            else -> return
        }
        val tabLayout = fragment.binding?.tabLayout ?: return
        // Selecting only when the position differs avoids firing the tab listener, which would
        // navigate again to the screen already shown.
        if (tabLayout.selectedTabPosition != position) tabLayout.getTabAt(position)?.select()
    }
}
