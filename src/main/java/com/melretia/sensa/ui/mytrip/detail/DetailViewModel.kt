/*
 * Supplies DetailFragment with trips grouped by date, loaded once when the ViewModel is created
 * and published through LiveData. Images and species detail are exposed as read-only SharedFlow
 * views, whose mutable counterparts are the only way to emit into them.
 */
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
import app.trip.model.ImageEntity
import app.trip.model.ServiceEntity
import app.trip.model.SpecieInformation
import app.repository.TripRepository
import com.melretia.sensa.ui.mytrip.TripImageStore

@HiltViewModel
class DetailViewModel @Inject constructor(
    val tripRepository: TripRepository,
    val session: TripImageStore
) : ViewModel() {
    val tripsByDate = MutableLiveData<Map<Date, List<ServiceEntity>>>()

    /**
     * With the default settings there is no replay or buffer: emit suspends until every current
     * collector has taken the value, and a value emitted while nobody collects is lost.
     */
    val mutableImages = MutableSharedFlow<List<ImageEntity>>()
    val images: SharedFlow<List<ImageEntity>> = mutableImages

    val mutableDetail = MutableSharedFlow<Pair<String, List<SpecieInformation>>>()
    val detail: SharedFlow<Pair<String, List<SpecieInformation>>> = mutableDetail

    init {
        AppLogger.Logger.log("INIT")
        viewModelScope.launch {
            // Setting value directly is valid because viewModelScope runs on the main dispatcher;
            // the load is cancelled if the ViewModel is cleared before it finishes.
            tripsByDate.value = tripRepository.loadTrips()
        }
    }
    
    override fun onCleared() {
        super.onCleared()
        AppLogger.Logger.log("onCleared")
    }
}
