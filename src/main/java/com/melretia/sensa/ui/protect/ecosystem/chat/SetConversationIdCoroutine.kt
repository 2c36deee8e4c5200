/*
 * Streams the stored messages of one conversation into the view model, re-running the query
 * whenever its data changes.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList

suspend fun setConversationIdCoroutine(model: ChatObservationViewModel, conversationId: Long) {
    // get messages that have the passed in conversationId
    val flow = model.chatRepository.messageDao.database.chatDao().getObservationChatMessages(conversationId)
    // collect suspends while the query flow stays active, so this call does not return until its
    // coroutine is cancelled.
    flow.asFlow().mapToList().collect(ConversationCollector(model))
}
