/*
 * Handles a tap on an SOS row by asking the view model to mark it read, using the row's target as
 * a numeric id.
 */
package app.sos

import android.widget.Toast
import logging.AppLogger
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.protect.sos.SosFragment
import app.database.SosRow

class SosClickHandler(private val fragment: SosFragment) : (SosRow) -> Unit {
    override fun invoke(sos: SosRow) {
        AppLogger.d("Click to read : ${sos.title}")
        // Builds other than tma only send once the assignment flag is set.
        if (BuildConfig.FLAVOR != "tma") {
            // The flag is read once, at click time, from the flow's current value.
            if (fragment.viewModel.allowedToSendFlow.value) {
                // A null target skips marking entirely, and a non-numeric target makes toLong
                // throw.
                sos.target?.let { targetName ->
                    fragment.viewModel.markRead(sos.eid, sos.id, targetName.toLong())
                }
            } else {
                // Taps made while sending is not allowed only show a short warning and leave the
                // row unread.
                Toast.makeText(fragment.requireContext(), R.string.warning_not_assigned, Toast.LENGTH_SHORT).show()
            }
        } else {
            sos.target?.let { targetName ->
                fragment.viewModel.markRead(sos.eid, sos.id, targetName.toLong())
            }
        }
    }
}
