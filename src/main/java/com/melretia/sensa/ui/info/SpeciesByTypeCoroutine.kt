/*
 * Collects the DAO's species of one type and writes each emitted list into the view model's
 * species value, suspending for as long as the flow keeps emitting.
 */
package com.melretia.sensa.ui.info

import kotlinx.coroutines.flow.collect

suspend fun getSpeciesByType(viewModel: SpecieListViewModel, speciesType: Int) {
    viewModel.repository.parkDao
        .getSpeciesByType(speciesType)
        .collect { species -> viewModel.species.value = species }
}
