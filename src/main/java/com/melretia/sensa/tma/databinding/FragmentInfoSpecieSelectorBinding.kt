/*
 * Binds fragment_info_specie_selector, whose LinearLayout root holds the species RecyclerView;
 * inflate attaches only on request, and the lookup throws if the id is missing.
 */
package com.melretia.sensa.tma.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R

class FragmentInfoSpecieSelectorBinding private constructor(val root: LinearLayout) {
    val rvSpecies: RecyclerView = ViewCompat.requireViewById(root, R.id.rvSpecies)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInfoSpecieSelectorBinding {
            val root = inflater.inflate(R.layout.fragment_info_specie_selector, parent, false) as LinearLayout
            // With a null parent nothing is attached, even when asked.
            if (attachToParent) parent?.addView(root)
            return FragmentInfoSpecieSelectorBinding(root)
        }
    }
}
