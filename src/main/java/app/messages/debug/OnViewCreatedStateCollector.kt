/*
 * Keeps the send button in step with reportStateFlow while the fragment view is at least STARTED,
 * restarting collection each time the view returns to that state.
 */
package app.messages.debug

import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.profile.debug.MessageDebugFragment
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun collectState(fragment: MessageDebugFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.reportStateFlow.collectLatest {
                val drawableRes: Int
                // Only status 1 enables the button with the send icon; every other status disables
                // it and shows the close icon.
                val isButtonEnabled = it.status == 1
                if (isButtonEnabled) {
                    drawableRes = R.drawable.ic_send
                } else {
                    drawableRes = R.drawable.ic_close
                }
                fragment.binding!!.sendButton.isEnabled = isButtonEnabled
                fragment.binding!!
                    .sendButton.setImageResource(drawableRes)
                // Reattached on each emission; pressing the button calls sendReport with the
                // fragment's view model.
                fragment.binding!!
                    .sendButton.setOnClickListener { sendReport(fragment.viewModel) }
            }
        }
