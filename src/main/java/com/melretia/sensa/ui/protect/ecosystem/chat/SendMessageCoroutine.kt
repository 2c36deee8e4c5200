/*
 * Saves typed text to the current conversation through the repository and forwards any returned
 * payload to the message router.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat


/**
 * Throws IllegalArgumentException when the view model has no conversation id yet.
 */
suspend fun sendMessageCoroutine(model: ChatObservationViewModel, text: String) {
    // send the message
    val conversationId = requireNotNull(model.conversationId.value)
    val response = app.repository.SaveObservationChatMessage(model.chatRepository, conversationId.toLong(), text)()
    // Only operation code 1 with a non-null String payload reaches the router; other outcomes end
    // here without a result.
    if (response.operationCode == 1) {
        (response.payload as String?)?.let {
            model.messageRouter.dispatchMessage(33, it)
        }
    }
}
