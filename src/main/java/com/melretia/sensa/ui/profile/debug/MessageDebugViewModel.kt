/*
 * Keeps the message log table as a StateFlow for the debug screen. In init, a SQLDelight query
 * flow runs in viewModelScope; it runs selectAll again whenever the table changes and writes each
 * result list into uiState, which starts empty. That collection stops when viewModelScope is
 * cancelled on clearing.
 */
package com.melretia.sensa.ui.profile.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.repository.AuthRepository
import app.repository.MessageRepository
import common.Resource
import app.database.MessageLog
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList

class MessageDebugViewModel(
    messageRepository: MessageRepository,
    val authRepository: AuthRepository,
) : ViewModel() {

    private val uiState: MutableStateFlow<List<MessageLog>> = MutableStateFlow(listOf())
    /**
     * Exposes uiState read-only, so only this class writes the list.
     */
    val uiStateFlow: StateFlow<List<MessageLog>> = uiState

    val reportState: MutableStateFlow<Resource<Boolean>> = MutableStateFlow(Resource(1, true, null))
    val reportStateFlow: StateFlow<Resource<Boolean>> = reportState

    init {
        AppLogger.log("INIT")

        viewModelScope.launch {
            messageRepository.messageDao.database.messageQueries().selectAll().asFlow().mapToList().collect { messageStates ->
                uiState.value = messageStates
            }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
