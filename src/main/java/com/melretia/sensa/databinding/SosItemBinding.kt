/*
 * Wraps sos_item, a row with a date, a location image, body and status texts, and a layoutMessage
 * view. inflate never attaches, so the parent only lends layout parameters, and the constructor
 * throws if any id is missing.
 */
package com.melretia.sensa.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class SosItemBinding private constructor(val root: LinearLayout) {
    val tvDate: TextView = ViewCompat.requireViewById(root, R.id.tvDate)
    val ivMessageLocation: ImageView = ViewCompat.requireViewById(root, R.id.ivMessageLocation)
    val tvBody: TextView = ViewCompat.requireViewById(root, R.id.tvBody)
    val tvStatus: TextView = ViewCompat.requireViewById(root, R.id.tvStatus)
    /**
     * The view with this id must be a TextView, because the property's type makes Kotlin cast the
     * lookup result.
     */
    val layoutMessage: TextView = ViewCompat.requireViewById(root, R.id.layoutMessage)

    companion object {
        /** Inflates without attaching: the caller returns [root] to its fragment manager or adapter. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SosItemBinding =
            SosItemBinding(inflater.inflate(R.layout.sos_item, parent, false) as LinearLayout)
    }
}
