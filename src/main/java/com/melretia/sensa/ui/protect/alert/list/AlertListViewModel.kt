/*
 * Keeps the stored alerts in a state flow that starts empty. On creation it runs the alertDao
 * getAll query as a SQLDelight flow, maps each result to a list and publishes it. Collection lasts
 * until viewModelScope is cancelled when the view model is cleared.
 */
package com.melretia.sensa.ui.protect.alert.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MessageRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import app.database.FullMessageEntity

/**
 * The repository is used only during init and is not kept as a property.
 */
class AlertListViewModel(repository: MessageRepository) : ViewModel() {

    private val listState = MutableStateFlow<List<FullMessageEntity>>(emptyList())
    /**
     * Collectors first see the empty list, then each query result.
     */
    val list: StateFlow<List<FullMessageEntity>> = listState

    init {
        AppLogger.logger.log("INIT")

        viewModelScope.launch {
            // Publish every emission of the stored alerts to the list state
            repository.messageDao.database.alertDao().getAll().asFlow().mapToList().collect {
                listState.value = it
            }
        }
    }

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
    }
}
