/*
 * Keeps the tracker-log list for a debug screen. On creation it subscribes to a tracker query
 * reached through the message repository's database and copies each list the query emits into a
 * state flow, which it exposes as trackers.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MessageRepository
import logging.AppLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.database.Message
import app.database.TrackerLog

class TrackerDebugViewModel(
    val messageRepository: MessageRepository
) : ViewModel() {

    private val mutableTrackers = MutableStateFlow<List<TrackerLog>>(emptyList())
    val trackers = mutableTrackers



    /**
     * With no replay buffer, an emitted message reaches only the collectors subscribed at that
     * moment.
     */
    val eventChannel = MutableSharedFlow<Message?>(0)
    val events = eventChannel

    init {
        AppLogger.log("INIT")

        // upon creation access and get the Persistence trackers.
        viewModelScope.launch {
            // The collection runs in viewModelScope, so it keeps the list current until the
            // ViewModel is cleared.
            messageRepository.messageDao.database.trackerDao().observeTrackers().asFlow().mapToList()
                .collect { uiModels ->
                    mutableTrackers.value = uiModels
                }
        }

    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }




}
