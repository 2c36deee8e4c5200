package com.melretia.sensa.ui.info

import app.trip.model.SpecieWithIcon
import com.melretia.sensa.ui.MainActivity

// Function1<SpecieWithIcon, Unit>
class SpecieSelectionHandler(
    val fragment: SpecieListDialogFragment
) : (SpecieWithIcon) -> Unit {

    override fun invoke(specie: SpecieWithIcon) {
        val activity = fragment.requireActivity() as MainActivity

        // The entry below the dialog (graphs skipped) receives the selection.
        activity.navController.previousBackStackEntry?.savedStateHandle?.set("specieId", specie.specie.id)
        fragment.dismissAllowingStateLoss()
        fragment.dismiss()
    }
}
