/*
 * Routes a tap on the protect tab using the selected bottom nav item, the fragment in the nav host
 * and the build flavor. A repeat tap on a showing ProtectFragment selects the flavor's default
 * tab. Otherwise tma opens the SOS screen and other flavors open the protect destination, unless
 * that target fragment is already showing.
 */
package app.ui.mainactivity

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ProtectFragment
import com.melretia.sensa.ui.protect.sos.SosFragment
import com.melretia.sensa.ui.protect.sos.list.ConversationListFragment

/**
 * Handles clicks on the protect tab. On reselection it selects the flavor's default tab of
 * [ProtectFragment]; otherwise it navigates to the SOS screen or to the protect destination.
 */
@Suppress("KotlinConstantConditions")
class ProtectTabClickListener(
    val navHostFragment: NavHostFragment,
    val bottomNavigationView: BottomNavigationView,
    val activity: MainActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Treats the nav host's first child fragment as the visible one. It is null when the host
        // holds none, and null fails every is check below.
        val currentFragment =
            navHostFragment.childFragmentManager.fragments.firstOrNull()
        if (bottomNavigationView.selectedItemId == R.id.action_protect) {
            if (currentFragment is ProtectFragment) {
                val defaultTabId =
                    if (BuildConfig.FLAVOR == "tma") {
                        R.id.sos_fragment
                    } else {
                        R.id.sos_conversation_list_fragment
                    }
                currentFragment.selectTab(defaultTabId)
            }
        } else {
            if (BuildConfig.FLAVOR == "tma" && currentFragment !is SosFragment) {
                val sosArguments = Bundle()
                sosArguments.putString("conversationEid", null)
                activity.navController.navigate(R.id.action_to_sos_fragment, sosArguments, null)
            }
            if (BuildConfig.FLAVOR != "tma" && currentFragment !is ConversationListFragment) {
                // popUpTo with inclusive true pops the existing action_protect entry and
                // everything above it before navigating, so repeated taps from deeper screens do
                // not stack copies of the protect destination.
                val protectTabNavOptions =
                    NavOptions.Builder()
                        .setPopUpTo(R.id.action_protect, true)
                        .build()
                activity.navController.navigate(R.id.action_protect, null, protectTabNavOptions)
            }
        }
    }
}
