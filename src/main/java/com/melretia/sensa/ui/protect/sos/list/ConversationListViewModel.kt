/*
 * Keeps the current list of conversation rows in a state flow that starts out empty. Creating the
 * view model starts a coroutine that observes a database query and copies each fresh result into
 * that flow.
 */
package com.melretia.sensa.ui.protect.sos.list

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import app.database.ConversationEntity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ConversationRepository
import app.network.Router as MessageRouter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

class ConversationListViewModel(
    private val repository: ConversationRepository,
    messageRouter: MessageRouter
) : ViewModel() {

    private val conversations: MutableStateFlow<List<ConversationEntity>> = MutableStateFlow(emptyList())
    /**
     * Returns the same MutableStateFlow, so collectors see every value assigned in init.
     */
    val conversationsFlow get() = conversations

    init {
        AppLogger.log("INIT")

        // viewModelScope is cancelled when the view model is cleared, which stops the database
        // observation.
        viewModelScope.launch {
            // asFlow re-emits whenever the query's tables change, and mapToList runs the query to
            // produce the row list.
            repository.conversationDao.database.conversationDao().observeAll().asFlow().mapToList()
            .collect { conversations.value = it }
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }

}
