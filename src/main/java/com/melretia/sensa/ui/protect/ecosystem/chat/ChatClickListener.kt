/*
 * Runs sendButtonCoroutine on each send tap, in the fragment view's lifecycle scope, so the work
 * is cancelled once that view is destroyed.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The observation chat's send button. */
class ChatClickListener(
    private val fragment: ChatObservationFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            sendButtonCoroutine(fragment)
        }
    }
}
