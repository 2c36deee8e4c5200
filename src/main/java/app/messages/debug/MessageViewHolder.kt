/*
 * Holds one card's view binding and a per-holder date formatter, built on first use, that
 * MessageAdapter reads when binding a row.
 */
package app.messages.debug

import databinding.ListItemMessageDebugBinding
import java.text.SimpleDateFormat

class MessageViewHolder(val binding: ListItemMessageDebugBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        val dateFormat = lazy {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        }
        companion object{
            val viewType = 0
        }
    }
