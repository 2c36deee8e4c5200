package com.melretia.sensa.ui.info

import androidx.lifecycle.Observer
import app.trip.model.SpecieWithIcon

/** The species of the chosen type fill the dialog's list. */
class SpeciesObserver(private val fragment: SpecieListDialogFragment) : Observer<List<SpecieWithIcon>> {
    override fun onChanged(value: List<SpecieWithIcon>) {
        val adapter = fragment.binding?.rvSpecies?.adapter as? SpecieListAdapter ?: return
        adapter.specieList = value
        adapter.notifyDataSetChanged()
    }
}
