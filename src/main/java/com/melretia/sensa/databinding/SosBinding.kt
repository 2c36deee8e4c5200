/*
 * Wraps sos_linear: inflate casts the new view to LinearLayout, and the constructor looks up the
 * body and status texts, throwing if either id is missing. The parent only lends layout
 * parameters.
 */
package com.melretia.sensa.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class SosBinding private constructor(val root: LinearLayout) {
    val tvBody: TextView = ViewCompat.requireViewById(root, R.id.tvBody)
    val tvStatus: TextView = ViewCompat.requireViewById(root, R.id.tvStatus)

    companion object {
        /** Inflates without attaching: the caller returns [root] to its fragment manager or adapter. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SosBinding =
            SosBinding(inflater.inflate(R.layout.sos_linear, parent, false) as LinearLayout)
    }
}
