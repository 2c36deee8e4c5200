/*
 * Writes the picked number into the draft's quantity, keeps the typed description, and redraws the
 * form.
 */
package app.ecosystem

import android.content.DialogInterface
import android.widget.NumberPicker
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** The quantity dialog's "Set": the picker's value becomes the draft's quantity. */
class QuantitySetListener(
    private val picker: NumberPicker,
    private val fragment: EcosystemFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.viewModel.draft.quantity = picker.value
        // Saved before renderForm, as the category listener also does.
        fragment.viewModel.draft.description = fragment.binding!!.etObservationDescription.text.toString()
        fragment.renderForm()
    }
}
