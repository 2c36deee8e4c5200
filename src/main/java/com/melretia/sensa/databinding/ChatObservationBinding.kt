/*
 * Binds the chat_observation layout: inflate builds the LinearLayout root and adds it to the
 * parent only when asked, then the constructor resolves both text views, throwing if either id is
 * missing.
 */
package com.melretia.sensa.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class ChatObservationBinding private constructor(val root: LinearLayout) {
    val primaryView: TextView = ViewCompat.requireViewById(root, R.id.primaryView)
    val secondaryView: TextView = ViewCompat.requireViewById(root, R.id.secondaryView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatObservationBinding {
            val root = inflater.inflate(R.layout.chat_observation, parent, false) as LinearLayout
            // With a null parent, attachToParent has no effect and the root stays detached.
            if (attachToParent) parent?.addView(root)
            return ChatObservationBinding(root)
        }
    }
}
