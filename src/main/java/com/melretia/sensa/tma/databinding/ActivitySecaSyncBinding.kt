/*
 * Inflates activity_seca_sync with no parent, so the root's own layout_ attributes are dropped,
 * and exposes it as a FrameLayout.
 */
package com.melretia.sensa.tma.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melretia.sensa.tma.R

class ActivitySecaSyncBinding private constructor(val root: FrameLayout) {

    companion object {
        fun inflate(inflater: LayoutInflater): ActivitySecaSyncBinding =
            ActivitySecaSyncBinding(inflater.inflate(R.layout.activity_seca_sync, null, false) as FrameLayout)
    }
}
