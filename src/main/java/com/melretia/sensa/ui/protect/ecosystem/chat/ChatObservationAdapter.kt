/*
 * Shows a conversation in two layouts chosen per row by isMe: the own-message row gets a delivery
 * status line and the text, while other rows get time, sender name, text and an unread marker. Row
 * types drive both getItemViewType and onCreateViewHolder, so the two must stay in step. Tapping
 * an unread marker hands that MessageRecord to the MarkReadClickListener.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.databinding.ChatObservationBinding
import com.melretia.sensa.databinding.ChatMessageBinding
import messageformat.MessageFormatter
import app.database.MessageRecord

class ChatObservationAdapter(val clickListener: MarkReadClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by MessagesListCollector, which then calls notifyDataSetChanged; changing
     * it without a notify call leaves rows stale.
     */
    var messages: List<MessageRecord> = ArrayList()

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        // Type 1 must match the branch in onCreateViewHolder that builds ChatItemViewHolder; any
        // other value falls through to the message layout.
        return if(messages[position].isMe)
            1
        else
            ChatMessageViewHolder.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch rebinds every field, since recycled holders keep values from their previous
        // row.
        if(holder is ChatItemViewHolder) {
            val chat = this.messages[position]
            val context = holder.itemView.context

            holder.binding.apply {
                (primaryView as TextView).text = MessageFormatter.describeStatus(
                    context, chat.transmissionType, chat.sendDate.time, chat.isDelivered, chat.isRead)
                (secondaryView as TextView).text = chat.content
            }
        } else if (holder is ChatMessageViewHolder) {
            val chat = this.messages[position]

            val context = holder.itemView.context
            holder.binding.apply {
                receivedOn.text = MessageFormatter.receivedOnText(
                    context, chat.sendDate.time)

                // Check if the message is read
                if (!chat.isRead) {
                    // INVISIBLE keeps the marker's space in the layout, so rows do not shift width
                    // once read.
                    readContainer.visibility = View.VISIBLE
                    readContainer.setOnClickListener { clickListener(chat) }
                } else {
                    readContainer.visibility = View.INVISIBLE
                }

                // A first name "A" with no last name gives "A " with a trailing space; a missing
                // first name gives "Unknown" even when a last name exists.
                senderName.text = chat.senderFirstName?.let {
                    "$it ${chat.senderLastName ?: ""}" } ?: "Unknown"

                messageText.text = chat.content
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            1 -> {
                val binding = ChatObservationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChatItemViewHolder(binding)
            }
            else -> {
                val binding = ChatMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ChatMessageViewHolder(binding)
            }
        }
    }
}
