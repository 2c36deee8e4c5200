/*
 * Holds SOS conversation state in two private MutableStateFlows, a message-row list and an
 * allowed-to-send flag. Each flow is exposed both mutably and read-only. On creation it reads
 * "conversationEid" from SavedStateHandle and launches two jobs on viewModelScope, one for the
 * messages and one for the flag. markRead and sendText each launch a new job built from this view
 * model and their arguments. Every job is run through its operator invoke.
 */
package com.melretia.sensa.ui.protect.sos

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import app.repository.AuthRepository
import app.repository.ConversationRepository
import app.repository.MessageRepository
import app.network.Router as MessageRouter
import app.sos.FetchMessagesByEidJob
import app.sos.CheckAllowedToSendJob
import app.sos.SetReadJob
import app.sos.SendMessageJob
import app.database.SosRow

@HiltViewModel
class SosViewModel @Inject constructor(
    val repository: MessageRepository,
    val sosRepository: ConversationRepository,
    val authRepository: AuthRepository,
    val messageRouter: MessageRouter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Empty until a job writes to it.
     */
    private val _messages = MutableStateFlow(emptyList<SosRow>())
    private val messages: StateFlow<List<SosRow>> = _messages
    /**
     * messagesState gives the writable flow and messagesFlow the read-only view of the same flow.
     */
    val messagesState get() = _messages
    val messagesFlow get() = messages

    /**
     * False until something writes a new value.
     */
    private val _allowedToSend = MutableStateFlow(false)
    val allowedToSend: StateFlow<Boolean> = _allowedToSend
    val allowedToSendState get() = _allowedToSend
    val allowedToSendFlow get() = allowedToSend

    init {
        // Null when the key is absent; both jobs receive it as is.
        val eid = savedStateHandle.get<String>("conversationEid")
        Logger.log("INIT")

        // Launched separately so the two jobs run concurrently; viewModelScope is backed by a
        // SupervisorJob, so one failing does not cancel the other.
        viewModelScope.launch {
            FetchMessagesByEidJob(this@SosViewModel, eid)()
        }
        viewModelScope.launch {
            CheckAllowedToSendJob(this@SosViewModel, eid)()
        }
    }


    override fun onCleared() {
        Logger.log("onCleared")
    }

    /**
     * Each call launches its own job, and calls are not queued, so rapid repeated calls can
     * overlap.
     */
    fun markRead(eid: String, localId: Long, messageId: Long) {
        viewModelScope.launch {
            SetReadJob(this@SosViewModel, localId, messageId, eid)()
        }
    }

    /**
     * Unlike markRead, eid may be null here and is passed to the job unchanged.
     */
    fun sendText(message: String, eid: String?) {
        viewModelScope.launch {
            SendMessageJob(this@SosViewModel, eid, message)()
        }
    }


}
