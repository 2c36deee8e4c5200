/*
 * While the fragment is started, loads each image from the view model's images flow into the
 * ImageView cached under that image's id.
 */
package tripdetail

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import kotlinx.coroutines.flow.collectLatest
import extensions.ScreenHelpers

internal suspend inline fun DetailFragment.onViewCreatedCoroutine() = ScreenHelpers.repeatWhileStarted(this) {
    viewModel.images.collectLatest { images ->
        images.forEach { image ->
            val url = image.url ?: return@forEach
            val imageView = cache?.get(image.id) as ImageView?
            imageView?.let {
                Glide.with(this@onViewCreatedCoroutine)
                        .load(url)
                        .into(it)
            }
        }
    }
}
