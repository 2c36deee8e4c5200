package app.ui2

import com.melretia.sensa.ui.info.InfoViewModel

/** The park's limits, drawn on the park map. */
suspend fun InfoViewModel.loadData() {
    mutableInfoEvents.emit(repository.getLimits().filterNotNull().flatten())
}

/** The user's stored location, (latitude, longitude), as it changes. */
suspend fun InfoViewModel.observeLocation() {
    authRepository.userDataFlow.collect { user -> user?.let { location.value = it.latitude to it.longitude } }
}
