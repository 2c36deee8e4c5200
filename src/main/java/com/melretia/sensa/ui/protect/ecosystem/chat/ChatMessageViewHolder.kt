/*
 * Holds a ChatMessageBinding; its viewType constant, 0, is what the adapter returns for received
 * messages.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.databinding.ChatMessageBinding

class ChatMessageViewHolder(val binding: ChatMessageBinding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val viewType = 0
    }
}
