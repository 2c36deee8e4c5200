package com.melretia.sensa.ui.info

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The park's limits, drawn on the park map. */
suspend fun InfoViewModel.loadData() {
    // The event is not replayed, so it waits for the map to collect it.
    mutableInfoEvents.subscriptionCount.first { it > 0 }
    // Drawn again whenever a limits file is stored, as the start-up download may still be running.
    repository.parkDao.getAllParksWithFiles().map { parks -> parks.map { it.limits.path } }.distinctUntilChanged()
        .collect { mutableInfoEvents.emit(repository.getLimits().filterNotNull().flatten()) }
}

/** The user's stored location, (latitude, longitude), as it changes. */
suspend fun InfoViewModel.observeLocation() {
    authRepository.userDataFlow.collect { user -> user?.let { location.value = it.latitude to it.longitude } }
}
