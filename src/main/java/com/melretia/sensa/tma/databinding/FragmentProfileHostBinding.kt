/*
 * Binds fragment_profile_host, a ScrollView holding an avatar image and eight text views of the
 * profile. inflate attaches only on request, and the constructor resolves all nine views, throwing
 * if any id is missing.
 */
package com.melretia.sensa.tma.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class FragmentProfileHostBinding private constructor(val root: ScrollView) {
    val avatarImage: ImageView = ViewCompat.requireViewById(root, R.id.avatarImage)
    val nameText: TextView = ViewCompat.requireViewById(root, R.id.nameText)
    val detailsText: TextView = ViewCompat.requireViewById(root, R.id.detailsText)
    val qrCode: TextView = ViewCompat.requireViewById(root, R.id.qrCode)
    val tvSatConnect: TextView = ViewCompat.requireViewById(root, R.id.tvSatConnect)
    val tvSettings: TextView = ViewCompat.requireViewById(root, R.id.tvSettings)
    val tvMessageDebug: TextView = ViewCompat.requireViewById(root, R.id.tvMessageDebug)
    val tvTrackerDebug: TextView = ViewCompat.requireViewById(root, R.id.tvTrackerDebug)
    val tvLogout: TextView = ViewCompat.requireViewById(root, R.id.tvLogout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileHostBinding {
            // Inflated detached so that the ScrollView itself is returned; the parent only lends
            // layout parameters.
            val root = inflater.inflate(R.layout.fragment_profile_host, parent, false) as ScrollView
            // A null parent leaves the root detached.
            if (attachToParent) parent?.addView(root)
            return FragmentProfileHostBinding(root)
        }
    }
}
