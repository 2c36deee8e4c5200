/*
 * Serves two buttons by mode. Mode 0 stops RockstarService through the fragment's context. Any
 * other mode flips the tracker logs between shown and hidden, together with their container, and
 * sets the toggle button label to the opposite action.
 */
package app.rockstar

import android.content.Intent
import android.view.View
import com.melretia.sensa.service.RockstarService
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.profile.satconnect.rockstar.RockstarConnectFragment

/**
 * Click listener of the Rockstar screen: mode 0 stops [RockstarService], any other mode shows or
 * hides the tracker logs.
 */
class RockstarLogToggleClickListener(
    private val fragment: RockstarConnectFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Mode 0 returns right after stopping the service and never touches the log views.
        if (mode == 0) {
            val context = fragment.requireContext()
            context.stopService(Intent(context, RockstarService::class.java))
            return
        }
        // Only the text view's visibility decides the direction, so the container and the label
        // follow it.
        if (fragment.binding!!.tvTrackerLogs.visibility == View.VISIBLE) {
            fragment.binding!!.tvTrackerLogs.visibility = View.GONE
            fragment.binding!!.trackerLogsContainer.visibility = View.GONE
            fragment.binding!!.toggleLogsButton.text = fragment.getString(R.string.action_show_tracker_logs)
            return
        }
        fragment.binding!!.tvTrackerLogs.visibility = View.VISIBLE
        fragment.binding!!.trackerLogsContainer.visibility = View.VISIBLE
        fragment.binding!!.toggleLogsButton.text = fragment.getString(R.string.action_hide_tracker_logs)
    }
}
