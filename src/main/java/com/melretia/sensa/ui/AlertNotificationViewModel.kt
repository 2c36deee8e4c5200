/*
 * Exposes two database counts as one stream for the UI. Each query becomes a flow that re-runs on
 * Dispatchers.Default when its tables change. combine emits only after both flows have produced a
 * value, and again after each later change.
 */
package com.melretia.sensa.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOne
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import logging.AppLogger
import app.repository.MessageRepository

/**
 * ViewModel for SOS and alert notifications. Combines the unread SOS count
 * and the unread alert count.
 */
class AlertNotificationViewModel(repository: MessageRepository) : ViewModel() {

    /**
     * The first value is countSosMessages and the second is countUnreadAlertGroups. Replay 1 hands
     * late collectors the latest pair, and the queries stop 5 s after the last collector leaves.
     */
    val numberOfSosAndAlertUnread: SharedFlow<Pair<Long, Long>> = combine(
        repository.messageDao.database.messageQueries.countSosMessages()
            .asFlow()
            .mapToOne(Dispatchers.Default),
        repository.messageDao.database.messageQueries.countUnreadAlertGroups()
            .asFlow()
            .mapToOne(Dispatchers.Default),
    ) { sos, alerts ->
        Pair(sos, alerts)
    }.shareIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        1,
    )

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
    }
}
