/*
 * Copies every emitted message list into the view model's mutableMessages, replacing the previous
 * value.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import kotlinx.coroutines.flow.FlowCollector
import app.database.MessageRecord

class ConversationCollector(val model: ChatObservationViewModel) : FlowCollector<List<MessageRecord>> {
    override suspend fun emit(value: List<MessageRecord>) {
        model.mutableMessages.value = value
    }
}
