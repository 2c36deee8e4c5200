/*
 * Builds an item information page in code rather than from a layout: a vertical column of title,
 * picture and description. All three are read from the fragment's arguments.
 */
package iteminfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import java.io.File

/** One page of the item information pager: its "title", the picture at "imagePath" and its "description". */
class ItemInformationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = TextView(context).apply { text = arguments?.getString("title") }
        // adjustViewBounds keeps the picture's aspect ratio when it is scaled to the column width.
        val picture = ImageView(context).apply { adjustViewBounds = true }
        val description = TextView(context).apply { text = arguments?.getString("description") }
        // Glide is tied to this fragment's lifecycle. Without an imagePath the picture stays
        // empty, and a missing title or description leaves that text empty.
        arguments?.getString("imagePath")?.let { Glide.with(this).load(File(it)).into(picture) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(picture)
            addView(description)
        }
    }
}
