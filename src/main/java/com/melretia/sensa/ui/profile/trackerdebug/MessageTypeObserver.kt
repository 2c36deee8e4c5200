/*
 * Shows a dialog naming the message type for each event the view model emits, only while the
 * fragment's view lifecycle is at least STARTED. observe restarts collection each time the view
 * reaches STARTED and cancels it when the view drops below. Every emitted event opens its own new
 * dialog, so repeated events stack dialogs.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import androidx.appcompat.app.AlertDialog
import com.melretia.sensa.tma.R
import kotlinx.coroutines.flow.collectLatest
import app.messages.debug.MessageLabels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.database.Message

internal class MessageTypeObserver(private val fragment: TrackerDebugFragment) {

    /**
     * Suspends until the view lifecycle is destroyed, so it must be launched in its own coroutine.
     */
    suspend fun observe() = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { MessageTypeCollector(fragment).collect() }

    internal class MessageTypeCollector(private val fragment: TrackerDebugFragment) {

        suspend fun collect() =
            fragment.viewModel.events.collectLatest { MessageTypeDialog(fragment)(it) }
    }

    internal class MessageTypeDialog(private val fragment: TrackerDebugFragment) :
        (Message?) -> Unit {

        override fun invoke(eventRow: Message?) {
            // A null event still opens the dialog, and the template then prints "null" as the
            // type.
            AlertDialog.Builder(fragment.requireContext(), R.style.AppTheme_Dark_Dialog)
                .setMessage("Message type : ${eventRow?.let { MessageLabels.typeNames[it.type] } }")
                .setTitle("Log")
                .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
    }
}
