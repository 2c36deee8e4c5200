/*
 * Keeps the species list for the selection dialog as LiveData and logs its creation and clearing.
 */
package com.melretia.sensa.ui.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository.ParkRepository
import app.trip.model.SpecieWithIcon
import logging.AppLogger

class SpecieListViewModel(val repository: ParkRepository) : ViewModel() {
    val species = MutableLiveData<List<SpecieWithIcon>>()

    init {
        AppLogger.log("INIT")
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
