/*
 * Shows one picture filling the page. Glide loads it from the picturePath argument once the view
 * exists.
 */
package pictures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One page of the full-screen pictures: the picture at the "picturePath" argument. */
class ImageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_CENTER scales the whole picture inside the page and keeps its aspect ratio, so
            // nothing is cropped.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load is bound to this fragment's lifecycle. A missing argument gives Glide a null
        // model, so no picture is shown.
        Glide.with(this).load(arguments?.getString("picturePath")).into(view as ImageView)
    }
}
