/*
 * Holds state for the trip summary screen. The init coroutine loads the current trip once from the
 * repository into a state flow, which starts out as null. Two shared flows carry image lists and
 * pairs of a string and a species list. Their mutable forms are public, so other code emits into
 * them.
 */
package com.melretia.sensa.ui.mytrip.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.repository.TripRepository
import app.trip.model.ImageEntity
import app.trip.model.SpecieInformation
import app.trip.model.TripWithSteps
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.melretia.sensa.ui.mytrip.TripImageStoreProvider
import javax.inject.Inject

//- View model --------------------------------------------------------------------------------*

@HiltViewModel
class SummaryViewModel @Inject constructor(

    val tripRepository: TripRepository,
    val sessionProvider: TripImageStoreProvider

) : ViewModel() {

    /**
     * Stays null until currentTrip() returns, so readers must handle a trip that is not there yet.
     */
    private val tripState = MutableStateFlow<TripWithSteps?>(null)
    val tripStateFlow: StateFlow<TripWithSteps?> = tripState

    /**
     * A default MutableSharedFlow has no replay and no buffer, so values emitted while nothing
     * collects are dropped.
     */
    val events = MutableSharedFlow<List<ImageEntity>>()
    val eventFlow: SharedFlow<List<ImageEntity>> = events

    val commands = MutableSharedFlow<Pair<String, List<SpecieInformation>>>()
    val commandFlow: SharedFlow<Pair<String, List<SpecieInformation>>> = commands


    init {

        AppLogger.log("INIT")

        // viewModelScope is cancelled when the view model is cleared, so a load still running then
        // is abandoned.
        viewModelScope.launch {

            //  Get current trip
            tripState.value = tripRepository.currentTrip()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
