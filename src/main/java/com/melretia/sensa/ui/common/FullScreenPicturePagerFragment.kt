/*
 * Displays a full-screen dialog of swipeable pictures, built from a path array in the arguments,
 * with a title, an optional description, a close button and a row of page dots. The ViewPager
 * adapter creates one ImageFragment per path. PageChangeListener keeps the dot that matches the
 * current page selected. Tapping the root view toggles the title and description bars, which slide
 * by their own measured height. Every access to binding uses !!, so listeners and
 * setControlsVisible are only valid between onCreateView and onDestroyView.
 */
package com.melretia.sensa.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.melretia.sensa.tma.R
import databinding.FullScreenPictureBinding
import pictures.ImageFragment
import util.dpToPx

class FullScreenPicturePagerFragment : DialogFragment() {

    /**
     * Set in onCreateView. Each use dereferences it with !!, so any access while it is null
     * throws.
     */
    private var binding: FullScreenPictureBinding? = null
    /**
     * Written only by setControlsVisible. PictureClickListener reads it to flip the state.
     */
    private var controlsVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FullScreenPictureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches PageChangeListener, which reads this fragment's binding, before the view goes
        // away.
        binding!!.viewPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists, to stretch it to fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val itemTitle = arguments?.getString(ITEM_TITLE).orEmpty()
        val itemDescription = arguments?.getString(ITEM_DESCRIPTION).orEmpty()
        // With no arguments the title is empty, the description is hidden and the pager has zero
        // pages and zero dots.
        val picturesPath: Array<String> = arguments?.getStringArray(ITEM_PICTURES_PATH) ?: emptyArray()

        binding!!.viewPager.adapter = ImagePagerAdapter(childFragmentManager, picturesPath)

        binding!!.tvItemTitle.apply {
            text = itemTitle
        }

        if (itemDescription.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the description view's space in the layout.
            binding!!.tvItemDescription.visibility = View.INVISIBLE
        } else {
            binding!!.tvItemDescription.apply {
                text = itemDescription
            }
        }

        // View and controls click listeners
        view.setOnClickListener(PictureClickListener())
        // Controls start hidden, once the bars are measured. Tapping the view toggles them.
        view.doOnLayout { setControlsVisible(false) }
        // ControlsClickListener acts only on the ivNavClose id.
        binding!!.ivNavClose.setOnClickListener(ControlsClickListener())

        context?.let { context ->
            /* Set viewpager page indicators view */
            val indicatorWidth = context.dpToPx(10)
            // Each dot is 10dp by 10dp with a 4dp end margin. For example, 3 pictures give 3 dots,
            // each followed by a 4dp gap. All dots share this one LayoutParams instance.
            val indicatorHeight = context.dpToPx(10)
            val indicatorParams = LinearLayout.LayoutParams(indicatorWidth, indicatorHeight)
            val indicatorMargin = context.dpToPx(4)

            indicatorParams.marginEnd = indicatorMargin

            // Dots are added in path order, so child index n matches pager position n.
            repeat(picturesPath.size) {
                val indicatorView = View(context).apply {
                    background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.dot_viewpager_indicator,
                        null
                    )
                    layoutParams = indicatorParams
                }
                binding!!.viewPagerIndicatorContainer.addView(indicatorView)
            }
            // The first dot starts selected to match the pager's first page, when there is one.
            // Later changes come through PageChangeListener.
            if (picturesPath.isNotEmpty()) {
                binding!!.viewPagerIndicatorContainer.getChildAt(0).isSelected = true
            }
            // Registered only when a context was available, which is the same condition under
            // which the dots were created.
            binding!!.viewPager.addOnPageChangeListener(PageChangeListener())
        }
    }

    /* ---------------------
    ---Controls configuration
    --------------------- */

    private inner class PictureClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            setControlsVisible(!controlsVisible)
        }
    }

    private inner class ControlsClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            // Dispatches by view id and ignores any id other than ivNavClose.
            when (v?.id) {
                R.id.ivNavClose -> {
                    dismiss()
                }
            }
        }
    }

    private inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            /* Update viewpager indicators */
            binding!!.viewPagerIndicatorContainer.children.forEachIndexed { index, indicator ->
                if (index == position) {
                    indicator.isSelected = true
                } else {
                    indicator.isSelected = false
                }
            }
        }
    }

    /**
     * Animates rather than jumps. True returns both bars to translationY 0. False shifts each bar
     * down by its own measuredHeight, which is still 0 before layout, so the initial hide is
     * deferred with doOnLayout.
     */
    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        if (controlsVisible) {
            binding!!.titleBar.animate().translationY(0.0f)
            binding!!.descriptionBar.animate().translationY(0.0f)
        } else {
            binding!!.titleBar.animate().translationY(binding!!.titleBar.measuredHeight.toFloat())
            binding!!.descriptionBar.animate().translationY(binding!!.descriptionBar.measuredHeight.toFloat())
        }
    }

    /* -----------------------
    ---Image pager adapter
    ----------------------- */

    private class ImagePagerAdapter(fm: FragmentManager, picturePaths: Array<String>) :
        FragmentPagerAdapter(fm) {
        /**
         * The position-to-path order here matches the dot order, so page n shows picturePaths[n].
         */
        private val picturePaths: Array<String> = picturePaths

        override fun getCount(): Int {
            return picturePaths.size
        }

        override fun getItem(position: Int): Fragment {
            val imagePath = picturePaths[position]
            // Each page receives its path under the "picturePath" argument key, which
            // ImageFragment must read.
            return ImageFragment().apply {
                arguments = Bundle().apply {
                    putString("picturePath", imagePath)
                }
            }
        }
    }

    companion object {
        /**
         * Argument keys. Callers must store the title, description and picture paths under these
         * exact strings.
         */
        private const val ITEM_TITLE = "title"
        private const val ITEM_DESCRIPTION = "description"
        private const val ITEM_PICTURES_PATH = "picturesPath"
    }
}
