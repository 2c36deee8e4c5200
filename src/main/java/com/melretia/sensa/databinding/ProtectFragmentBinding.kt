/*
 * Wraps an already inflated protect view: bind casts it to LinearLayout, which throws for any
 * other root, and finds the tab layout.
 */
package com.melretia.sensa.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.melretia.sensa.tma.R

class ProtectFragmentBinding private constructor(val root: LinearLayout) {
    val tabLayout: TabLayout = ViewCompat.requireViewById(root, R.id.tabLayout)

    companion object {
        fun bind(view: View): ProtectFragmentBinding = ProtectFragmentBinding(view as LinearLayout)
    }
}
