/*
 * Binds fragment_item_information_pager: a LinearLayout root with a ViewPager and a LinearLayout
 * for its indicators. inflate inflates detached and adds the root to the parent only when asked,
 * and the constructor throws if either id is missing.
 */
package com.melretia.sensa.tma.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.melretia.sensa.tma.R

class FragmentItemInformationPagerBinding private constructor(val root: LinearLayout) {
    val viewPager: ViewPager = ViewCompat.requireViewById(root, R.id.viewPager)
    val viewPagerIndicatorContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.viewPagerIndicatorContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentItemInformationPagerBinding {
            // attachToRoot false makes inflate return the root itself for the cast.
            val root = inflater.inflate(R.layout.fragment_item_information_pager, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentItemInformationPagerBinding(root)
        }
    }
}
