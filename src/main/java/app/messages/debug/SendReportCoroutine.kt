/*
 * Runs a report send on the view model's scope, so it outlives the fragment view, and sets
 * reportState before and after the call.
 */
package app.messages.debug

import androidx.lifecycle.viewModelScope
import com.melretia.sensa.ui.profile.debug.MessageDebugViewModel
import kotlinx.coroutines.launch
import common.Resource

fun sendReport(viewModel: MessageDebugViewModel) = viewModel.viewModelScope.launch {
            viewModel.reportState.value = Resource(
                3,
                false,
                null
            )
            // If this call throws, the coroutine ends here and reportState keeps status 3 instead
            // of moving to 1.
            viewModel.authRepository.secDatasource.sendReport()
            viewModel.reportState.value = Resource(
                1,
                true,
                null
            )
        }
