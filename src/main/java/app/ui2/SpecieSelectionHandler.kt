package app.ui2

import a2.x_2
import androidx.lifecycle.a0_2
import app.trip.model.SpecieWithIcon
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.info.SpecieListDialogFragment

// Function1<SpecieWithIcon, Unit>
class SpecieSelectionHandler(
    val fragment: SpecieListDialogFragment
) : (SpecieWithIcon) -> Unit {

    override fun invoke(specie: SpecieWithIcon) {
        val dialogOptions = fragment.U() as MainActivity

        val settingsTypes = dialogOptions.getNavController().g_3
        // Walks the back stack from the top entry downward.
        val iterator = settingsTypes.reversed().iterator()
        // skip the current back stack entry
        if (iterator.hasNext()) {
            iterator.next()
        }
        // The first entry below the current one whose t is not an x_2 receives the selection.
        val activeSetting = iterator.asSequence().firstOrNull { it.t !is x_2 }
        if (activeSetting != null) {
            // Nothing is delivered when that entry's D holds no value.
            val observer = activeSetting.D.value as a0_2?
            observer?.b(specie.specie.id, "specieId")
        }
        fragment.a0(true, false)
        fragment.a0(false, false)
    }
}
