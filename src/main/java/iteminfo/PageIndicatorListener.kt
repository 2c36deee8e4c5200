/*
 * Keeps the pager's dot indicator in step with the page shown by selecting the dot at the page's
 * index.
 */
package iteminfo

import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.iteminformation.ItemInformationPagerFragment

/** Selects the dot of the page shown, and only that one. */
class PageIndicatorListener(private val fragment: ItemInformationPagerFragment) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Returns when the fragment has no view, for example after its view is destroyed.
        val dots = fragment.view?.findViewById<ViewGroup>(R.id.viewPagerIndicatorContainer) ?: return
        // Dot order must match page order: for position 2 only the third child is selected.
        dots.children.forEachIndexed { index, dot -> dot.isSelected = index == position }
    }
}
