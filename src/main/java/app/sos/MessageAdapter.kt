/*
 * Renders a list of SosRow in a RecyclerView with two row layouts: alert rows get an
 * SosAlertViewHolder over SosBinding, and other rows get an SosItemViewHolder over SosItemBinding.
 * getItemViewType turns the alert flag into a view type, onCreateViewHolder inflates by that type,
 * and onBindViewHolder picks a branch by holder class to fill in text and click handlers.
 */
package app.sos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.DispatchingClickListener
import app.ui.DispatchingClickListener as RowClickListener
import com.melretia.sensa.databinding.SosItemBinding
import com.melretia.sensa.tma.BuildConfig
import messageformat.MessageFormatter
import com.melretia.sensa.databinding.SosBinding
import app.database.SosRow

class MessageAdapter(val clickListener: (SosRow) -> Unit,
                     val locationClickListener: (SosRow) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView by itself, and positions passed to the
     * other methods index straight into this list.
     */
    var items: List<SosRow> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            SosAlertViewHolder(SosBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else {
            SosItemViewHolder(SosItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns 1 for alert rows and 0 otherwise, and onCreateViewHolder checks the same value
        // of 1 to choose the layout.
        return if (items[position].alert) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SosAlertViewHolder) {
            val sos = items[position]
            val context = holder.itemView.context
            holder.binding.apply {
                tvStatus.text = MessageFormatter.describeStatus(
                    context,
                    sos.status,
                    sos.sendDate.time,
                    sos.sent,
                    sos.read
                )
                tvBody.text = sos.body
            }
        } else if (holder is SosItemViewHolder) {
            val sos = items[position]
            val context = holder.itemView.context
            holder.binding.apply {
                val messageLocation = ivMessageLocation
                tvStatus.text = MessageFormatter.receivedOnText(
                    context,
                    sos.sendDate.time
                )

                layoutMessage.apply {
                    // INVISIBLE keeps the layout's space, so read and unread rows stay the same
                    // height, and only unread rows get a click listener on it.
                    if (!sos.read) {
                        visibility = View.VISIBLE
                        setOnClickListener(RowClickListener(8, clickListener, sos))
                    } else {
                        visibility = View.INVISIBLE
                    }
                }

                tvDate.text = sos.sender()
                tvBody.text = sos.body

                // Both operands are constant, so this block never runs in this build.
                if (BuildConfig.FLAVOR != "tma") {
                    // Rows whose locationType is 2 never show the location icon or take location
                    // clicks.
                    if (sos.locationType != 2) {
                        messageLocation.visibility = View.VISIBLE
                        messageLocation.setOnClickListener(DispatchingClickListener(8, locationClickListener, sos))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
