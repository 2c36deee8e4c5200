/*
 * Fetches the item's service information and emits it, paired with the heading, to the detail
 * flow.
 */
package tripdetail

import com.melretia.sensa.ui.mytrip.detail.DetailViewModel

internal suspend inline fun loadServiceInformationJob(viewModel: DetailViewModel, heading: String, itemId: Long) {
    viewModel.mutableDetail.emit(Pair(heading, viewModel.tripRepository.getServiceInformation(itemId)))
}
