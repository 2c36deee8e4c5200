/*
 * Binds fragment_my_trip_summary, a ScrollView holding a trip name, a map image and a LinearLayout
 * for the steps; inflate attaches only on request, and each lookup throws on a missing id.
 */
package com.melretia.sensa.tma.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class FragmentMyTripSummaryBinding private constructor(val root: ScrollView) {
    val tripName: TextView = ViewCompat.requireViewById(root, R.id.tripName)
    val ivTripMap: ImageView = ViewCompat.requireViewById(root, R.id.ivTripMap)
    val stepsContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.stepsContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyTripSummaryBinding {
            // The root must be a ScrollView, and inflate must not attach here, or the cast fails.
            val root = inflater.inflate(R.layout.fragment_my_trip_summary, parent, false) as ScrollView
            if (attachToParent) parent?.addView(root)
            return FragmentMyTripSummaryBinding(root)
        }
    }
}
