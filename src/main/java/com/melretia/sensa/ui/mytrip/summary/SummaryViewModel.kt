package com.melretia.sensa.ui.mytrip.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.repository.TripRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.SessionProvider
import javax.inject.Inject

//- View model --------------------------------------------------------------------------------*

@HiltViewModel
class SummaryViewModel @Inject constructor(

    private val tripRepository: TripRepository,
    private val sessionProvider: SessionProvider

) : ViewModel() {

    /**
     * Holds null until currentTrip() returns, so collectors first receive null.
     */
    private val tripState = MutableStateFlow<Any?>(null)
    val tripStateFlow: StateFlow<Any?> = tripState

    /**
     * There is no replay or buffer, so values emitted while nobody is collecting are lost.
     */
    private val events = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = events

    private val commands = MutableSharedFlow<Any>()
    val commandFlow: SharedFlow<Any> = commands


    init {

        AppLogger.log("INIT")

        // This runs once per view model instance, so the trip is not fetched again when the
        // fragment's view is recreated. It is cancelled when the view model is cleared.
        viewModelScope.launch {

            //  Get current trip
            tripState.value = tripRepository.currentTrip()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
