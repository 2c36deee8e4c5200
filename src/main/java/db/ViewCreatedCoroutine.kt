package db

import a2.n0_2
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationFragment

suspend fun viewCreatedCoroutine(fragment: ChatObservationFragment) {
    fragment.apply {
        n0_2.D1(viewLifecycleOwner) {
            // Every emission of messages is handed to MessagesListCollector.
            viewModel.messages.collect(MessagesListCollector(fragment))
        }
    }
}
