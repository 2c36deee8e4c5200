/*
 * Reads one tracker row by id once and emits it, or null when absent, as a dialog event.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import kotlinx.coroutines.flow.first
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull

internal class SelectByRockstarIdJob(
    private val model: TrackerDebugViewModel,
    private val rockstarId: Long
) {

    suspend fun select() {
        // first() takes the query's current result and stops listening, so later database changes
        // are not emitted.
        val event = model.messageRepository.messageDao
            .database
            .trackerDao()
            .findById(rockstarId)
            .asFlow()
            .mapToOneOrNull()
            .first()
        model.eventChannel.emit(event)
    }
}
