/*
 * Keeps the fragment's RecyclerView showing the view model's latest tracker log list while the
 * view is started. Collection begins when the view reaches STARTED, is cancelled below it and
 * restarts on return. Each list goes to a fresh LogListUpdater, which replaces the adapter's whole
 * list.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.database.TrackerLog

internal class TrackerLogsCollector(private val fragment: TrackerDebugFragment) {

    suspend fun collect() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { LogListCollector(fragment).collect() }

    internal class LogListCollector(private val fragment: TrackerDebugFragment) {

        suspend fun collect() = fragment.viewModel
            .trackers
            .collectLatest { LogListUpdater(fragment)(it) }
    }

    internal class LogListUpdater(private val fragment: TrackerDebugFragment)
        : (List<TrackerLog>) -> Unit {

        /**
         * The cast throws if the adapter set is not a TrackerLogAdapter.
         */
        override fun invoke(trackers: List<TrackerLog>) {
            // This throws if the view binding is already cleared. If no adapter is set yet, the
            // update is skipped.
            fragment.binding!!.recyclerView.adapter?.let {
                (it as TrackerLogAdapter).logs = trackers
                // Redraws every row, because the list is replaced whole with no diff of changed
                // items.
                it.notifyDataSetChanged()
            }
        }
    }
}
