/*
 * Fetches service information for one item and emits it with the title on the view model's
 * commands.
 */
package summary

import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel

class LoadServiceInformationCoroutine(
    private val viewModel: SummaryViewModel,
    private val title: String,
    private val itemId: Long
) {

    /**
     * The fetch finishes before emit runs, so the pair is sent only after the repository returns.
     */
    suspend fun run() = viewModel.commands.emit(
        title to viewModel.tripRepository.fetchServiceInformation(itemId)
    )
}
