/*
 * Holds observers for the info screen. LiveDataObserver takes a species id, looks it up in one
 * snapshot of the stored species list, and emits that species as a route event with its
 * emplacement, or with an empty list.
 */
package com.melretia.sensa.ui.info

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object Listeners {
    /** The species picked in the species list ("specieId") has its area drawn on the park map. */
    class LiveDataObserver(private val fragment: InfoFragment, @Suppress("UNUSED_PARAMETER") variant: Int) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            // Values that are not Int are ignored.
            val specieId = value as? Int ?: return
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch {
                val specie = viewModel.repository.parkDao.getAllSpecieWithIcons().first().firstOrNull { it.specie.id == specieId } ?: return@launch
                viewModel.mutableRouteEvents.emit(specie to (viewModel.repository.getSpecieEmplacement(specie.specie.name) ?: emptyList()))
            }
        }
    }
}
