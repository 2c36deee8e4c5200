/*
 * Holds the chat screen's state: a LiveData conversation id that the fragment writes, and a
 * message-record StateFlow that starts empty.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger as Logger
import app.repository.MessageRepository
import app.network.Router as MessageRouter
import app.database.MessageRecord

@HiltViewModel
class ChatObservationViewModel @Inject constructor(
    val chatRepository: MessageRepository,
    val messageRouter: MessageRouter,
) : ViewModel() {

    val conversationId = MutableLiveData<Long>()
    private val _messages = MutableStateFlow(emptyList<MessageRecord>())
    val messages: StateFlow<List<MessageRecord>> = _messages
    /**
     * Returns the same MutableStateFlow that backs `messages`, so any caller can replace the list
     * that `messages` publishes read-only.
     */
    val mutableMessages get() = _messages


    init {
        Logger.log("INIT")
    }


    override fun onCleared() {
        Logger.log("onCleared")
    }



}
