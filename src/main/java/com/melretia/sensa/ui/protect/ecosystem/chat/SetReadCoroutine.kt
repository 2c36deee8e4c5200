/*
 * Marks a conversation read and, only if that succeeds, saves an acknowledgement and forwards its
 * payload to the message router.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat


suspend fun setReadCoroutine(model: ChatObservationViewModel, conversationId: Long, messageId: Long, eid: String) {
    if (app.repository.SetObservationChatRead(model.chatRepository, conversationId)()) {
        val response = model.chatRepository.saveAckMessage(messageId, eid)
        // As when sending, only operation code 1 with a non-null String payload is dispatched.
        if (response.operationCode == 1) {
            (response.payload as String?)?.let {
                model.messageRouter.dispatchMessage(6, it)
            }
        }
    }
}
