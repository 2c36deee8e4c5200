/*
 * Wraps an already inflated rockstar_connect layout and looks up its views by id: name and address
 * texts, the ConnectStateView indicators, the tracker buttons and the log text in its scroll
 * container. toggleLogsButton gives callers the logs button under a second name without a second
 * lookup.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R
import com.melretia.sensasharedui.customview.ConnectStateView

class RockstarConnectBinding private constructor(val root: LinearLayout) {
    /**
     * Each lookup uses requireViewById, so binding a view whose layout lacks any of these ids
     * throws at once, before any field can be read.
     */
    val rockstarNameText: TextView = ViewCompat.requireViewById(root, R.id.rockstarNameText)
    val macAddressText: TextView = ViewCompat.requireViewById(root, R.id.macAddressText)
    val rentedStateView: ConnectStateView = ViewCompat.requireViewById(root, R.id.rentedStateView)
    val connectedStateView: ConnectStateView = ViewCompat.requireViewById(root, R.id.connectedStateView)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val trackerMac: TextView = ViewCompat.requireViewById(root, R.id.trackerMac)
    /**
     * The three tracker indicators are ConnectStateView like the two above, so callers set them
     * all the same way.
     */
    val ivTrackerConnected: ConnectStateView = ViewCompat.requireViewById(root, R.id.ivTrackerConnected)
    val ivBluetoothLink: ConnectStateView = ViewCompat.requireViewById(root, R.id.ivBluetoothLink)
    val ivTrackerActivated: ConnectStateView = ViewCompat.requireViewById(root, R.id.ivTrackerActivated)
    val btLoginTracker: Button = ViewCompat.requireViewById(root, R.id.btLoginTracker)
    val btLogoutTracker: Button = ViewCompat.requireViewById(root, R.id.btLogoutTracker)
    val btTrackerLogs: Button = ViewCompat.requireViewById(root, R.id.btTrackerLogs)
    val btSendLogReport: Button = ViewCompat.requireViewById(root, R.id.btSendLogReport)
    val trackerLogsContainer: ScrollView = ViewCompat.requireViewById(root, R.id.trackerLogsContainer)
    val tvTrackerLogs: TextView = ViewCompat.requireViewById(root, R.id.tvTrackerLogs)

    /** [btTrackerLogs] under the name that some callers use. */
    val toggleLogsButton: Button get() = btTrackerLogs

    companion object {
        /**
         * bind does not inflate: view must already be the layout's root LinearLayout, or the cast
         * throws ClassCastException.
         */
        fun bind(view: View): RockstarConnectBinding = RockstarConnectBinding(view as LinearLayout)
    }
}
