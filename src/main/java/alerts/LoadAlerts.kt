package alerts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment
import app.database.FullMessageEntity

/** Shows each list of stored alerts that the view model publishes. */
suspend fun loadAlerts(fragment: AlertListFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        fragment.viewModel.list.collect { alerts ->
            (fragment.binding?.recyclerView?.adapter as? AlertAdapter)?.apply {
                @Suppress("UNCHECKED_CAST")
                this.alerts = alerts as List<FullMessageEntity>
                notifyDataSetChanged()
            }
        }
    }
}
