/*
 * Relays each image list emitted for the given ids into the view model's images flow.
 */
package tripdetail

import com.melretia.sensa.ui.mytrip.detail.DetailViewModel

internal suspend fun loadImagesJob(viewModel: DetailViewModel, ids: List<Long>)
{
    viewModel.session.imageSource.getImagesByIds(ids).collect {
        viewModel.mutableImages.emit(it)
    }
}
