/*
 * Holds the connect screen's rental state in a flow that starts as null. On creation it launches
 * RockstarRentalLoader in viewModelScope, which is cancelled when the model is cleared.
 */
package com.melretia.sensa.ui.profile.satconnect.rockstar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.repository.AuthRepository
import javax.inject.Inject
import app.rockstar.RockstarRentalLoader

class RockstarConnectViewModel @Inject constructor(
    val authRepository: AuthRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<RockstarRent?>(null)
    /**
     * Exposes the same mutable flow, not a read-only view.
     */
    val rentalState: MutableStateFlow<RockstarRent?> = mutableState

    init {
        AppLogger.log("INIT")
        viewModelScope.launch {
            RockstarRentalLoader(this@RockstarConnectViewModel)()
        }
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
    }
}
