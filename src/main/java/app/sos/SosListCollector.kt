package app.sos

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import logging.AppLogger
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * While STARTED, replaces the adapter's items with each new message list and redraws it.
 */
suspend fun SosFragment.collectSosList() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.messagesFlow.collectLatest { items ->
            AppLogger.d("Updated size : ${items.size}")
            (binding!!.recyclerView.getAdapter() as MessageAdapter).apply {
                this.items = items
                // This fires onChanged on the adapter's registered observers.
                notifyDataSetChanged()
            }
        }
    }
}
