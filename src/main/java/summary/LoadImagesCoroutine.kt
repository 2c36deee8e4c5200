/*
 * Forwards image lists for the given ids from the session's image source into the view model's
 * events flow, one emission at a time.
 */
package summary

import app.trip.model.ImageEntity
import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel
import kotlinx.coroutines.flow.FlowCollector

class LoadImagesCoroutine(private val viewModel: SummaryViewModel, private val ids: List<Long>) {

    /**
     * Suspends until the image flow completes, and each list it emits is handed to
     * ImagesCollector.
     */
    suspend fun run() = viewModel.sessionProvider.imageSource.getImages(ids).collect(ImagesCollector(viewModel))

    class ImagesCollector(private val viewModel: SummaryViewModel) : FlowCollector<List<ImageEntity>> {
        override suspend fun emit(value: List<ImageEntity>) {
            viewModel.events.emit(value)
        }
    }
}
