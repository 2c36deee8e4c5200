/*
 * Lists the SOS conversations as text rows; ListAdapter diffs each submitted list off the main
 * thread with the given callback, such as ConversationItemCallback, and rebinds only the rows that
 * changed.
 */
package com.melretia.sensa.ui.protect.sos.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.database.ConversationEntity

/** The SOS conversations, one row each (name and latest message); a tap goes to [listener]. */
class ConversationAdapter(
    private val listener: (ConversationEntity) -> Unit,
    callback: DiffUtil.ItemCallback<ConversationEntity>,
) : ListAdapter<ConversationEntity, ConversationAdapter.ViewHolder>(callback) {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(32, 24, 32, 24)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conversation = getItem(position)
        // With no name the eid is shown instead, and a null content adds no second line: name
        // null, eid "e1", content "Hi" gives "e1" then "Hi".
        holder.text.text = listOfNotNull(conversation.name ?: conversation.eid, conversation.content).joinToString("\n")
        holder.text.setOnClickListener { listener(conversation) }
    }
}

object ConversationItemCallback : DiffUtil.ItemCallback<ConversationEntity>() {
    /**
     * Equal ids count as the same row, so a changed conversation is rebound in place rather than
     * removed and inserted again.
     */
    override fun areItemsTheSame(oldItem: ConversationEntity, newItem: ConversationEntity) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ConversationEntity, newItem: ConversationEntity) = oldItem == newItem
}
