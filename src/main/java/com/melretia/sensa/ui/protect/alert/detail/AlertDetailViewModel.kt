package com.melretia.sensa.ui.protect.alert.detail

import androidx.lifecycle.ViewModel
import app.repository.MessageRepository
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import util.FlowUtils
import ga.Router as MessageRouter

class AlertDetailViewModel(
    private val repository: MessageRepository,
    private val messageRouter: MessageRouter
) : ViewModel() {

    private val _state = FlowUtils.createStateFlow<Any?>(null)
    /**
     * Starts as null until a value is published; callers get only the read-only StateFlow, never
     * the mutable one.
     */
    val state: StateFlow<Any?> = _state

    init {
        AppLogger.logger.log("INIT")

    }

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
    }

}
