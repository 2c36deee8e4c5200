/*
 * Fetches a species' information by name and emits it through the view model's
 * mutableSpecieEvents.
 */
package com.melretia.sensa.ui.info


suspend fun getSpecieInformations(viewModel: InfoViewModel, speciesName: String) {
    val informations = viewModel.repository.parkDao.getSpecieInformations(speciesName)
    viewModel.mutableSpecieEvents.emit(informations)
}
