/*
 * Runs one of three form actions picked by a fixed code. It either opens the alert type chooser,
 * resets the inputs, points and selections, or reads the title and description and hands them to
 * the view model's createAlert.
 */
package app.alert.create

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.launch

/**
 * Click listener for the create alert form actions: 0 chooses the alert type, 1 clears the form, any other value submits
 */
class CreateAlertActionListener(
    private val fragment: CreateAlertFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Launched on the fragment's lifecycle scope, so the chooser is cancelled along
                // with the fragment.
                fragment.lifecycleScope.launch {
                    fragment.chooseAlertType(fragment)
                }
            }

            1 -> {
                fragment.binding!!.titleInput.setText("")
                fragment.binding!!.descriptionInput.setText("")
                fragment.binding!!.geometryContainer.isVisible = false
                fragment.binding!!.geometryEmptyText.isVisible = true
                fragment.points.clear()
                // Selections and geometry are reset in the state as well as in the views, so the
                // state collector's next emission does not bring the old values back.
                fragment.viewModel.alertState.value =
                    fragment.viewModel.alertStateFlow.value.copy(
                        selectedVisitorsPosition = setOf(),
                        selectedStaffsPosition = setOf(),
                        selectedAlertTypePosition = null,
                        geometry = listOf()
                    )
            }

            else -> {
                // The text is read before launching, so the coroutine submits a snapshot of the
                // inputs.
                val title = fragment.binding!!.titleInput.text.toString()
                val description = fragment.binding!!.descriptionInput.text.toString()
                // Launched on the view model's scope, so leaving the screen does not cancel the
                // submit.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.createAlert(
                        title,
                        description
                    )
                }
            }
        }
    }
}
