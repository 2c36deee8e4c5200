/*
 * Opens the information for a tapped summary row. The work is launched in the view model's scope,
 * so it is not tied to the click itself. A step row sends its name and information through the
 * view model's commands. Service rows are handled by LoadServiceInformationCoroutine.
 */
package app.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.trip.model.ServiceEntity
import app.trip.model.StepWithExcursions
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import kotlinx.coroutines.launch
import summary.LoadServiceInformationCoroutine

/** Taps on the trip summary's rows: 2, a step; 3, a service. Each opens the item's information. */
class SummaryClickListener(private val type: Int, private val fragment: SummaryFragment, private val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            when (type) {
                // Any type other than 2 treats item as a ServiceEntity, so type must match item's
                // class or the cast throws.
                2 -> (item as StepWithExcursions).step.let { viewModel.commands.emit(it.name to viewModel.tripRepository.dao.information(it.stepInfoId)) }
                else -> (item as ServiceEntity).let { LoadServiceInformationCoroutine(viewModel, it.name, it.id).run() }
            }
        }
    }
}
