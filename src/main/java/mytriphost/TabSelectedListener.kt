/*
 * Turns tab selections into navigation: position 0 goes to the summary and 1 to the detail, both
 * with the shared NavOptions. Any other position is ignored.
 */
package mytriphost

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.tma.R

/** The my-trip tabs: 0 opens the summary, 1 the detail. Reselecting a tab does nothing. */
class TabSelectedListener(
    private val navController: NavController,
    private val navOptions: NavOptions
) : TabLayout.OnTabSelectedListener {
    /**
     * Left empty so that tapping the current tab does not navigate again.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // DestinationListener maps the same two destinations back to positions 0 and 1, so tabs
        // and screens stay paired.
        when (tab.position) {
            0 -> navController.navigate(R.id.summary_fragment, null, navOptions)
            1 -> navController.navigate(R.id.detail_fragment, null, navOptions)
        }
    }
}
