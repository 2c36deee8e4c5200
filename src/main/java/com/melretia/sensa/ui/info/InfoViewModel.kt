/*
 * Holds state for the info screen: a location pair in LiveData and three event streams, carrying
 * feature lists, a route with its species, and one species' details. Each stream has a mutable
 * flow for emitting and a read-only SharedFlow view of the same object. Creation starts data
 * loading and location observing in the ViewModel's scope, so both are cancelled when it is
 * cleared.
 */
package com.melretia.sensa.ui.info

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AuthRepository
import app.repository.MessageRepository
import app.repository.ParkRepository
import app.trip.model.SpecieWithIcon
import app.trip.model.SpecieWithInformations
import com.melretia.sensa.data.remote.model.GeometryFeature
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.network.Router

class InfoViewModel(
    val repository: ParkRepository,
    messageRepository: MessageRepository,
    val authRepository: AuthRepository,
    router: Router
) : ViewModel() {
 
 
    val location = MediatorLiveData<Pair<Double, Double>>()

    /**
     * With no replay and no extra buffer, a value emitted while nothing is collecting is dropped,
     * so collectors must subscribe before any emission they need.
     */
    val mutableInfoEvents: MutableSharedFlow<List<GeometryFeature>?> = MutableSharedFlow(0)
    val infoEvents: SharedFlow<List<GeometryFeature>?> = mutableInfoEvents

    val mutableRouteEvents: MutableSharedFlow<Pair<SpecieWithIcon, List<GeometryFeature>>> = MutableSharedFlow(0)
    val routeEvents: SharedFlow<Pair<SpecieWithIcon, List<GeometryFeature>>> = mutableRouteEvents

    val mutableSpecieEvents: MutableSharedFlow<SpecieWithInformations?> = MutableSharedFlow(0)
    val specieEvents: SharedFlow<SpecieWithInformations?> = mutableSpecieEvents


        init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            loadData()
        }
            // A separate coroutine lets location observing start even while loadData is suspended.
            viewModelScope.launch {
                observeLocation()
            }
    }
}
