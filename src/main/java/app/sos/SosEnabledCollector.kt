package app.sos

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * While the fragment is at least STARTED, mirrors the send-permission flow onto the send button
 * and the message input.
 */
suspend fun SosFragment.collectSosEnabled() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest drops work for a stale value when a newer one arrives.
        viewModel.allowedToSendFlow.collectLatest { active ->
            binding!!.apply {
                sendButton.isEnabled = active
                messageInput.apply {
                    isEnabled = active
                    // When active the hint invites typing, otherwise it shows the not-assigned
                    // warning.
                    hint = getString(R.string.type_message_here).takeIf { active } ?: getString(R.string.warning_not_assigned)
                }
            }
        }
    }
}
