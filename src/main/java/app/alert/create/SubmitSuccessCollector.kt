package app.alert.create

import app.util.repeatAtStart
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Submit success collector
 */
class SubmitSuccessCollector(private val fragment: CreateAlertFragment) {
    /**
     * Collect
     */
    suspend fun collect() {
        fragment.repeatAtStart {
            // Only a true result pops back to the previous screen. A false result leaves the form
            // open.
            fragment.viewModel.events.collectLatest { result ->
                if (result) {
                    (fragment.requireActivity() as MainActivity).navController.popBackStack()
                }
            }
        }
    }
}
