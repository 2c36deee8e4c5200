package db

import a2.n0_2
import com.melretia.sensa.ui.protect.ecosystem.chat.ChatObservationViewModel

suspend fun setConversationIdCoroutine(model: ChatObservationViewModel, conversationId: Long) {
    // get messages that have the passed in conversationId
    val flow = model.chatRepository.dataSource.database.chatDao().getObservationChatMessages(conversationId)
    // Each list emitted for this conversation replaces the view model's messages through
    // ConversationCollector.
    n0_2.x1(n0_2.Q1(flow)).collect(ConversationCollector(model))
}
