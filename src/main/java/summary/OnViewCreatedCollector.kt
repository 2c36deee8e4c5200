package summary

import android.os.Bundle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import extensions.ScreenHelpers
import app.resolve.presentServiceInformationData
import kotlinx.coroutines.flow.collectLatest

class OnViewCreatedCollector(private val fragment: SummaryFragment) {
    suspend fun collect() = ScreenHelpers.repeatWhileStarted(fragment) { InformationCollector(fragment).collect() }

    class InformationCollector(private val fragment: SummaryFragment) {
        // Opens the item information screen for every (title, items) pair the view model publishes
        suspend fun collect() = fragment.viewModel.commandFlow.collectLatest {
            // collectLatest cancels handling of an earlier command when a newer one arrives. A
            // null command is skipped without navigating.
            it?.let { (name, informations) ->
                val items = presentServiceInformationData(name, informations).toTypedArray()
                (fragment.requireActivity() as MainActivity).navController.navigate(
                    R.id.action_mytrip_to_item_information_fragment, Bundle().apply {
                        // The same name is both the screen title and the first argument to
                        // presentServiceInformationData.
                        putString("title", name)
                        putParcelableArray("items", items)
                    }
                )
            }
        }

    }
}
