/*
 * Turns a tap on a tracker log row into a coroutine in the fragment's view model scope that runs
 * SelectByRockstarIdJob with the log's rockstarId.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.database.TrackerLog

internal class TrackerLogClickListener(private val fragment: TrackerDebugFragment) : (TrackerLog) -> Unit {

    override fun invoke(log: TrackerLog) {
        with(fragment.viewModel) {
            viewModelScope.launch { SelectByRockstarIdJob(this@with, log.rockstarId).select() }
        }
    }
}
