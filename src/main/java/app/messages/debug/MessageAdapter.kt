/*
 * Shows MessageLog records as debug cards in a RecyclerView. onCreateViewHolder inflates the card
 * layout and binds its five child views by hand, failing fast if any is absent. onBindViewHolder
 * fills them with the type name, the formatted received date, the status label and the raw
 * content, using MessageLabels and the holder's formatter. The messages list is swapped from
 * outside, and the caller must then notify the adapter so rows are rebound.
 */
package app.messages.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R
import databinding.ListItemMessageDebugBinding
import androidx.viewbinding.ViewBindings.findChildViewById
import app.database.MessageLog

class MessageAdapter(
        initialMessages: ArrayList<MessageLog>,
        private val clickListener: (MessageLog) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced wholesale by collectMessages, which then calls notifyDataSetChanged; assigning
         * it alone does not refresh visible rows.
         */
        var messages: List<MessageLog> = initialMessages
        override fun getItemCount(): Int = messages.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from onCreateViewHolder, which ignores viewType, so this cast
            // holds.
            val holder = holder as MessageViewHolder
            val message = messages[position]
            // Types missing from typeNames, such as 10, render as "Type : null" because the map
            // lookup yields null.
            holder.binding.tvMessageType.text = "Type : ${
                MessageLabels.typeNames[message.type]
            }"
            holder.binding.tvMessageDate.text = holder.dateFormat.value
                .format(message.receivedDate.time)
                .let { "Date : $it" }
            // Unlisted codes fall back to the raw number; for example, 2 gives "Status : UNKNOWN
            // STATUS : 2".
            holder.binding.tvMessageStatus.text = "Status : " + (MessageLabels.statusNames[message.transmissionType]
                ?: "UNKNOWN STATUS : ${message.transmissionType}")
            holder.binding.tvMessageMetadata.text = message.content.toString()
            // Set again on every bind so a recycled row reports its current message, not the one
            // it first showed.
            holder.itemView.setOnClickListener { clickListener(message) }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType:
            Int):RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_message_debug, parent, false)
            // Look up each required child view; the last id tried names the missing one
            var missingId = R.id.guideline
            val guideline = findChildViewById(itemView, R.id.guideline) as Guideline?
            if (guideline != null) {
                missingId = R.id.tvMessageDate
                val tvMessageDate = findChildViewById(itemView, R.id.tvMessageDate) as TextView?
                if (tvMessageDate != null) {
                    missingId = R.id.tvMessageMetadata
                    val tvMessageMetadata = findChildViewById(itemView, R.id.tvMessageMetadata) as TextView?
                    if (tvMessageMetadata != null) {
                        missingId = R.id.tvMessageStatus
                        val tvMessageStatus = findChildViewById(itemView, R.id.tvMessageStatus) as TextView?
                        if (tvMessageStatus != null) {
                            missingId = R.id.tvMessageType
                            val tvMessageType = findChildViewById(itemView, R.id.tvMessageType) as TextView?
                            if (tvMessageType != null) {
                                // The layout root must be a CardView, or this cast throws
                                // ClassCastException before the binding is built.
                                return MessageViewHolder(
                                    ListItemMessageDebugBinding(
                                        itemView as CardView,
                                        guideline,
                                        tvMessageDate,
                                        tvMessageMetadata,
                                        tvMessageStatus,
                                        tvMessageType
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the id into its full
            // resource name for the message.
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
