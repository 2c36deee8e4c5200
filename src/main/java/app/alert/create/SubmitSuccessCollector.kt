/*
 * While the fragment is started, listens to the view model's boolean events and pops the back
 * stack when one is true, leaving the current screen. False events are ignored.
 */
package app.alert.create

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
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
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.events.collectLatest { result ->
                if (result) {
                    (fragment.requireActivity() as MainActivity).navController.popBackStack()
                }
            }
        }
    }
}
