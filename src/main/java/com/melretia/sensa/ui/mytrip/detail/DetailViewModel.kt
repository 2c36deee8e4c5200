package com.melretia.sensa.ui.mytrip.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject
import logging.AppLogger
import model.Trip
import app.repository.TripRepository
import unnamed.Session

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val tripRepository: TripRepository,
    private val session: Session
) : ViewModel() {
    /**
     * Trips grouped by date, loaded once per ViewModel, so they survive configuration changes
     * without reloading.
     */
    val tripsByDate = MutableLiveData<Map<Date, List<Trip>>>()

    /**
     * With the default replay of 0, a collector that subscribes after an emit misses that value.
     */
    val mutableTrips = MutableSharedFlow<List<Trip>>()
    val trips: SharedFlow<List<Trip>> = mutableTrips

    val mutableDetail = MutableSharedFlow<Trip>()
    val detail: SharedFlow<Trip> = mutableDetail

    init {
        AppLogger.Logger.log("INIT")
        // viewModelScope runs on the main dispatcher, which makes setting value here allowed. The
        // load is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            tripsByDate.value = tripRepository.loadTrips()
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        AppLogger.Logger.log("onCleared")
    }
}
