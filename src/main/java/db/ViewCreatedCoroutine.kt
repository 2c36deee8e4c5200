package db

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

suspend fun viewCreatedCoroutine(fragment: ChatObservationFragment) {
    fragment.apply {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Every emission of messages is handed to MessagesListCollector.
            viewModel.messages.collect(MessagesListCollector(fragment))
        }
    }
}
