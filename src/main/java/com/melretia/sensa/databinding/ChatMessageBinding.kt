/*
 * Binds the chat_message layout: inflate builds the LinearLayout root and adds it to the parent
 * only when asked, then the constructor resolves the four text views, and requireViewById throws
 * if any id is missing.
 */
package com.melretia.sensa.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class ChatMessageBinding private constructor(val root: LinearLayout) {
    val senderName: TextView = ViewCompat.requireViewById(root, R.id.senderName)
    val messageText: TextView = ViewCompat.requireViewById(root, R.id.messageText)
    val receivedOn: TextView = ViewCompat.requireViewById(root, R.id.receivedOn)
    val readContainer: TextView = ViewCompat.requireViewById(root, R.id.readContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ChatMessageBinding {
            // attachToRoot stays false so that inflate returns the root itself for the cast, not
            // the parent.
            val root = inflater.inflate(R.layout.chat_message, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return ChatMessageBinding(root)
        }
    }
}
