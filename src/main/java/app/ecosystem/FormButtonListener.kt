/*
 * Handles the observation form's buttons. Save runs in the view model's scope, shows loading while
 * it works, and resets the form when done.
 */
package app.ecosystem

import android.view.View
import androidx.lifecycle.viewModelScope
import app.repository.SaveObservation
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment
import kotlinx.coroutines.launch

/** The observation form's buttons: 0 saves and sends the observation, 1 clears the form. */
class FormButtonListener(private val fragment: EcosystemFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action other than 0 clears the form.
        if (action != 0) {
            fragment.resetForm()
            return
        }
        val viewModel = fragment.viewModel
        viewModel.draft.description = fragment.binding!!.etObservationDescription.text.toString()
        viewModel.viewModelScope.launch {
            viewModel.isLoading.value = true
            val result = SaveObservation(viewModel.observationRepository, viewModel.draft)()
            // Only operation code 1 with a non-null payload posts the payload to the message
            // router under the category id.
            if (result.operationCode == 1) {
                (result.payload as String?)?.let { viewModel.messageRouter.post(viewModel.draft.category.categoryId, it) }
            }
            viewModel.isLoading.value = false
            // The form resets whatever the save result.
            fragment.resetForm()
        }
    }
}
