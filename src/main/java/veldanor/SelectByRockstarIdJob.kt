package veldanor

import com.melretia.sensa.ui.profile.trackerdebug.TrackerDebugViewModel
import kotlinx.coroutines.flow.first
import util.toEventFlow
import util.wrapQuery

internal class SelectByRockstarIdJob(
    private val model: TrackerDebugViewModel,
    private val rockstarId: Long
) {

    suspend fun select() {
        val event = model.container.messageRepository
            .database
            .messageDao()
            .findById(rockstarId)
            .wrapQuery()
            .toEventFlow()
            .first()
        model.eventChannel.emit(event)
    }
}
