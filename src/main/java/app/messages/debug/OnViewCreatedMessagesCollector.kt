package app.messages.debug

import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import kotlinx.coroutines.flow.collectLatest
import util.collectWhileStarted

suspend fun collectMessages(fragment: MessageDebugFragment) = collectWhileStarted(fragment) {
            // collectLatest cancels an unfinished update when a newer state arrives. Each state
            // replaces the whole list.
            fragment.viewModel.uiStateFlow.collectLatest { uiState ->
                (fragment.binding!!.recyclerView.adapter as MessageAdapter?)?.let {
                    it.messages = uiState
                    it.notifyDataSetChanged()
                }
            }
        }
