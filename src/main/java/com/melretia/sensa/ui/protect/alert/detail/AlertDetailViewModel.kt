/*
 * Holds one alert with its geometry for a detail screen. loadAlert runs GetAlertByIdWork and
 * publishes its result to state. updateAlert runs UpdateAlert with the alert's id and true. Both
 * suspend, so the caller's coroutine scope decides when they run and when they are cancelled.
 */
package com.melretia.sensa.ui.protect.alert.detail

import androidx.lifecycle.ViewModel
import app.repository.MessageRepository
import kotlinx.coroutines.flow.StateFlow
import logging.AppLogger
import app.repository.AlertWithGeometry
import app.repository.GetAlertByIdWork
import app.repository.UpdateAlert
import kotlinx.coroutines.flow.MutableStateFlow
import app.database.AlertRow
import app.network.Router as MessageRouter

class AlertDetailViewModel(
    private val repository: MessageRepository,
    private val messageRouter: MessageRouter
) : ViewModel() {

    /**
     * Stays null until the first loadAlert completes.
     */
    private val _state = MutableStateFlow<AlertWithGeometry?>(null)
    val state: StateFlow<AlertWithGeometry?> = _state

    init {
        AppLogger.logger.log("INIT")

    }

    suspend fun loadAlert(alertId: Long) {
        // The work object is built and then invoked, and whatever it returns replaces the previous
        // state.
        _state.value = GetAlertByIdWork(repository, alertId)()
    }

    /** Marks the alert read. */
    suspend fun updateAlert(alert: AlertRow) {
        // State is not reloaded here, so observers keep the alert as last loaded until loadAlert
        // runs again.
        UpdateAlert(repository, alert.id, true)()
    }

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
    }

}
