/*
 * Opens an alert's detail screen, passing its localId under "alertId"; the fragment must be hosted
 * by MainActivity, or the cast throws.
 */
package com.melretia.sensa.ui.protect.alert.list

import android.os.Bundle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import app.database.FullMessageEntity

/** Opens the detail of the alert tapped. */
class AlertClickHandler(private val fragment: AlertListFragment) : (FullMessageEntity) -> Unit {
    override fun invoke(alert: FullMessageEntity) {
        (fragment.requireActivity() as MainActivity).navController.navigate(
            R.id.alert_detail_fragment, Bundle().apply { putLong("alertId", alert.localId) })
    }
}
