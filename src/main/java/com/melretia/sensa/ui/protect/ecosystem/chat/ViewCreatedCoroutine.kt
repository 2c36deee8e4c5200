/*
 * Feeds the view model's message lists to the fragment's chat list while its view is started,
 * cancelling on stop and restarting on each start.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun viewCreatedCoroutine(fragment: ChatObservationFragment) {
    fragment.apply {
        // This call suspends until the view lifecycle is destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Every emission of messages is handed to MessagesListCollector.
            viewModel.messages.collect(MessagesListCollector(fragment))
        }
    }
}
