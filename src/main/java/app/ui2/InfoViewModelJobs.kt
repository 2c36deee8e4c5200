package app.ui2

import com.melretia.sensa.ui.info.InfoViewModel
import kotlinx.coroutines.flow.first

/** The park's limits, drawn on the park map. */
suspend fun InfoViewModel.loadData() {
    // The event is not replayed, so it waits for the map to collect it.
    mutableInfoEvents.subscriptionCount.first { it > 0 }
    mutableInfoEvents.emit(repository.getLimits().filterNotNull().flatten())
}

/** The user's stored location, (latitude, longitude), as it changes. */
suspend fun InfoViewModel.observeLocation() {
    authRepository.userDataFlow.collect { user -> user?.let { location.value = it.latitude to it.longitude } }
}
