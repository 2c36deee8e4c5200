/*
 * Holds the views of the full_screen_picture layout, each looked up by id once when the binding is
 * built. inflate always inflates detached and only then attaches the root if asked.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.melretia.sensa.tma.R

class FullScreenPictureBinding private constructor(val root: FrameLayout) {
    /**
     * requireViewById throws if the layout has no view with this id, so a missing view fails when
     * the binding is built, not on first use.
     */
    val viewPager: ViewPager = ViewCompat.requireViewById(root, R.id.viewPager)
    val titleBar: LinearLayout = ViewCompat.requireViewById(root, R.id.titleBar)
    val ivNavClose: ImageView = ViewCompat.requireViewById(root, R.id.ivNavClose)
    val tvItemTitle: TextView = ViewCompat.requireViewById(root, R.id.tvItemTitle)
    val descriptionBar: LinearLayout = ViewCompat.requireViewById(root, R.id.descriptionBar)
    val tvItemDescription: TextView = ViewCompat.requireViewById(root, R.id.tvItemDescription)
    val viewPagerIndicatorContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.viewPagerIndicatorContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FullScreenPictureBinding {
            // Inflating with attachToParent false returns the layout's own FrameLayout; passing
            // true would return the parent instead and break the cast.
            val root = inflater.inflate(R.layout.full_screen_picture, parent, false) as FrameLayout
            // With a null parent, a true attachToParent is ignored and the root stays detached.
            if (attachToParent) parent?.addView(root)
            return FullScreenPictureBinding(root)
        }
    }
}
