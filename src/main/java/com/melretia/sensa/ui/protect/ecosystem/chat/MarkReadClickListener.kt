/*
 * Turns a tap on an unread marker into a read-and-acknowledge call run in the view model's
 * coroutine scope, so the work is tied to the view model's lifetime.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.database.MessageRecord

class MarkReadClickListener(val fragment: ChatObservationFragment) : (MessageRecord) -> Unit {
    override fun invoke(chat: MessageRecord) {
        val model = fragment.viewModel
        val localId = chat.localId
        // A message without a remote id is acknowledged with id 0.
        val messageId = chat.remoteId ?: 0L
        val eid = chat.eid
        model.viewModelScope.launch {
            setReadCoroutine(model, localId, messageId, eid)
        }
    }
}
