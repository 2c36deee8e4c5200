package summary

import android.os.Bundle
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import a2.n0_2
import app.resolve.preseneServiceInformationData
import kotlinx.coroutines.flow.collectLatest

class OnViewCreatedCollector(private val fragment: SummaryFragment) {
    suspend fun collect() = n0_2.D1(fragment) { InformationCollector(fragment).collect() }

    class InformationCollector(private val fragment: SummaryFragment) {
        // Opens the item information screen for every (title, items) pair the view model publishes
        suspend fun collect() = fragment.viewModel.commandFlow.collectLatest {
            // collectLatest cancels handling of an earlier command when a newer one arrives. A
            // null command is skipped without navigating.
            it?.let { (name, informations) ->
                val items = preseneServiceInformationData(name, informations).toTypedArray()
                (fragment.requireActivity() as MainActivity).navController.navigate(
                    R.id.action_mytrip_to_item_information_fragment, Bundle().apply {
                        // The same name is both the screen title and the first argument to
                        // preseneServiceInformationData.
                        putString("title", name)
                        putParcelableArray("items", items)
                    }
                )
            }
        }

    }
}
