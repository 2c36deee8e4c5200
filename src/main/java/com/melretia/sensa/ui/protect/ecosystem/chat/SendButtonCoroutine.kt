/*
 * Handles the send button: it first lets the main activity show its access sheet when
 * confirmAccess is true, then sends the typed text or warns the user. It returns at once when the
 * fragment has no activity and needs a non-null binding.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.MainActivity
import kotlinx.coroutines.launch

suspend fun sendButtonCoroutine(fragment: ChatObservationFragment) {
    (fragment.activity ?: return).let {
        (it as MainActivity).apply {
            // Showing the sheet does not stop the send below; both can happen on one tap.
            if(confirmAccess()) {
                accessSheet().show()
            }
        }
    }

    fragment.binding!!
            .apply {
                // Only text longer than two characters is sent: "abc" goes out, "hi" brings up the
                // toast.
                if ((primaryView as EditText).text.toString().length > 2) {
                    // The text is read before the field is cleared, so the launched coroutine
                    // keeps its own copy.
                    val text = (primaryView as EditText).text.toString()
                    val model = fragment.viewModel
                    model.viewModelScope.launch {
                        sendMessageCoroutine(model, text)
                    }
                    (primaryView as EditText).text.clear()
                } else {
                    Toast.makeText(fragment.requireContext(), "Please type in your sos", Toast.LENGTH_SHORT)
                            .show()
                }
            }
}
