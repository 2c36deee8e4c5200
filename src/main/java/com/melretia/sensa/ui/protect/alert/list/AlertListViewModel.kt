package com.melretia.sensa.ui.protect.alert.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MessageRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import settings.FeatureFlags
import logging.AppLogger
import util.FlowUtils

class AlertListViewModel(repository: MessageRepository) : ViewModel() {

    /**
     * Empty until the first emission arrives.
     */
    private val listState = FlowUtils.createStateFlow<List<Any>>(emptyList())
    val list: StateFlow<List<Any>> = listState

    init {
        AppLogger.logger.log("INIT")

        // Runs in viewModelScope, so collection survives view recreation and stops only when the
        // ViewModel is cleared.
        viewModelScope.launch {
            // Publish every emission of the stored alerts to the list state
            FeatureFlags.wrapFlow(FeatureFlags.adaptFlow(repository.messageDao.db.alertDao().getAll())).collect {
                listState.value = it
            }
        }
    }

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
    }
}
