/*
 * Feeds each list from the view model's uiStateFlow into the RecyclerView's MessageAdapter while
 * the fragment view is at least STARTED, then redraws all rows.
 */
package app.messages.debug

import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectMessages(fragment: MessageDebugFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.uiStateFlow.collectLatest { uiState ->
                (fragment.binding!!.recyclerView.adapter as MessageAdapter?)?.let {
                    it.messages = uiState
                    it.notifyDataSetChanged()
                }
            }
        }
