/*
 * Shows a swipeable pager of item information pages above a row of dot indicators. The items array
 * and a shared title come from the arguments. The adapter builds one ItemInformationFragment per
 * page, passing the title, image path and description. One dot is added per item and the first is
 * selected. A page-change listener is registered here and removed in onDestroyView.
 */
package com.melretia.sensa.ui.iteminformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.melretia.sensa.tma.R
import com.melretia.sensa.tma.databinding.FragmentItemInformationPagerBinding
import common.DisplayUnits
import iteminfo.ItemInformationFragment
import iteminfo.PageIndicatorListener

class ItemInformationPagerFragment : Fragment() {

    private var binding: FragmentItemInformationPagerBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = FragmentItemInformationPagerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The listener is removed before the view goes away so it does not keep acting on a
        // destroyed view.
        binding!!.viewPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = arguments?.getString("title") ?: ""
        // This throws if "items" is absent, because a null result can't be cast to the non-null
        // array type.
        val items = arguments?.getParcelableArray("items") as Array<ItemInformationItem>

        binding!!.viewPager.adapter = ItemPagerAdapter(
                childFragmentManager,
                title,
                items)

        context?.let {
            val finalIndicatorWidth = DisplayUnits.dpToPx(it, 10)
            val finalIndicatorHeight = DisplayUnits.dpToPx(it, 10)
            // Every dot shares this one LayoutParams object: 10 dp square with a 4 dp end margin.
            val layoutParams = LinearLayout.LayoutParams(finalIndicatorWidth, finalIndicatorHeight)
            layoutParams.marginEnd = DisplayUnits.dpToPx(it, 4)

            for (i in 0 until items.size) {
                val indicator = View(context)
                indicator.background =  ResourcesCompat.getDrawable(indicator.resources, R.drawable.dot_viewpager_indicator, null)
                indicator.layoutParams = layoutParams
                binding!!.viewPagerIndicatorContainer.addView(indicator)
            }

            // This holds whenever there is at least one item. For example, 3 items give the range
            // 0..2, while 0 items give the empty range 0..-1 and there is no child to select.
            if (!(0..(items.size - 1)).isEmpty()) {
                binding!!.viewPagerIndicatorContainer.getChildAt(0).isSelected = true
            }

            binding!!.viewPager.addOnPageChangeListener(PageIndicatorListener(this))
        }
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen page fragments and later recreate them
     * through getItem, so every call builds a new fragment with its own arguments.
     */
    internal class ItemPagerAdapter(fm: FragmentManager, val title: String, val items: Array<ItemInformationItem>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int) = items[position].run {
            val fragment = ItemInformationFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("imagePath", imagePath)
            bundle.putString("description", description)
            fragment.arguments = bundle
            return@run fragment
        }

        override fun getCount(): Int {
            return items.size
        }
    }
}
