/*
 * Runs two repository actions in order on the IO dispatcher: it first updates the location to lat
 * and lng, then activates the fake location. The second action starts only after the first
 * returns.
 */
package com.melretia.sensa.ui.info

import app.repository.ActivateFakeLocationAction
import app.repository.UpdateLocationAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateFakeLocation(viewModel: InfoViewModel, lat: Double, lng: Double) {
    val authRepository = viewModel.authRepository
    // the actions are the suspend blocks run on the dispatcher
    withContext(Dispatchers.IO) { UpdateLocationAction(authRepository, true, lat, lng)() }
    withContext(Dispatchers.IO) { ActivateFakeLocationAction(authRepository, true)() }
}
