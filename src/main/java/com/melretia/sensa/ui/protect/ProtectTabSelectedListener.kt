/*
 * Tab listener that sends each selected tab position to a navigation destination, using the same
 * NavOptions every time. Reselect and unselect events do nothing.
 */
package com.melretia.sensa.ui.protect

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.tma.R

class ProtectTabSelectedListener(
    private val navController: NavController,
    private val navOptions: NavOptions
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Positions other than 0, 1 and 2 are ignored.
        when (tab.position) {
            // Tab 0 depends on the build flavor. The "tma" flavor opens the SOS screen directly;
            // every other flavor opens the SOS conversation list.
            0 -> if(BuildConfig.FLAVOR == "tma"){
                navController?.navigate(R.id.sos_fragment, null,navOptions)

            }else{
                navController?.navigate(R.id.sos_conversation_list_fragment, null,navOptions)

            }
            1 -> {
                navController?.navigate(R.id.alert_fragment, null,navOptions)
            }
            2 -> {
                navController?.navigate(R.id.ecosystem_fragment, null,navOptions)
            }

        }
    }
}
