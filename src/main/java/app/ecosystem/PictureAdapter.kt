/*
 * Shows the observation's picture paths as full-width image rows and routes taps and long presses
 * to two listeners. PictureClickListener opens every listed picture full screen.
 * PictureRemovedListener drops a path from the draft and from the adapter's list, then redraws the
 * form. Both reach the list through the fragment's RecyclerView adapter, so that adapter must be a
 * PictureAdapter.
 */
package app.ecosystem

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** The observation's pictures (file paths): a tap shows the picture full screen, a long press removes it. */
class PictureAdapter(
    val pictures: MutableList<String>,
    private val click: (String) -> Unit,
    private val removed: (String) -> Unit,
) : RecyclerView.Adapter<PictureAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    /**
     * Each row is a bare ImageView, 300 pixels high.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val path = pictures[position]
        Glide.with(holder.image).load(path).into(holder.image)
        holder.image.setOnClickListener { click(path) }
        // Returning true consumes the long press, so no click follows it.
        holder.image.setOnLongClickListener { removed(path); true }
    }

    override fun getItemCount() = pictures.size
}

/** Opens the saved pictures full screen. */
class PictureClickListener(private val fragment: EcosystemFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        // All paths go as a String array under picturesPath, not only the tapped one.
        val pictures = (fragment.binding!!.rvSavedObservation.adapter as PictureAdapter).pictures
        (fragment.requireActivity() as MainActivity).navController.navigate(
            R.id.action_protect_to_fullscreen_fragment, bundleOf("picturesPath" to pictures.toTypedArray()))
    }
}

/** Takes [path] out of the observation draft. */
class PictureRemovedListener(private val fragment: EcosystemFragment) : (String) -> Unit {
    override fun invoke(path: String) {
        // remove drops only the first equal path, so a duplicate stays in the list.
        fragment.viewModel.draft.picturePaths.remove(path)
        (fragment.binding!!.rvSavedObservation.adapter as PictureAdapter).apply { pictures.remove(path); notifyDataSetChanged() }
        fragment.renderForm()
    }
}
