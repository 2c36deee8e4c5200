/*
 * Shows tracker log entries as RecyclerView rows, each giving the message status, the date and the
 * rockstarId. onCreateViewHolder inflates the row layout and binds its three text views by hand
 * into a TrackerLogViewHolder. onBindViewHolder fills those views from the log at that position
 * and sends row taps to the supplied listener. Both getItemCount and onBindViewHolder read the
 * logs property each time they run.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R
import databinding.ListItemTrackerDebugBinding
import uk.rock7.connect.enums.R7MessageStatus
import androidx.viewbinding.ViewBindings.findChildViewById
import app.database.TrackerLog

class TrackerLogAdapter(
    logs: ArrayList<TrackerLog>,
    private val clickListener: (TrackerLog) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list here does not notify the adapter by itself, so a refresh must be
     * triggered after assigning it.
     */
    var logs: List<TrackerLog> = logs

    override fun getItemCount(): Int = logs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds because onCreateViewHolder either returns a
        // TrackerLogViewHolder or throws.
        holder as TrackerLogViewHolder
        val item = logs[position]
        holder.binding.apply {
            // The status is an Int that is compared with enum ordinals, so a status of 0 matches
            // the first R7MessageStatus constant. Any value outside these ten ordinals shows
            // "Status unknown".
            tvMessageType.text =
                "Message status : ${
                    when (item.status) {
                        R7MessageStatus.R7MessageStatusPending.ordinal -> "R7MessageStatusPending"
                        R7MessageStatus.R7MessageStatusReceivedByDevice.ordinal -> "R7MessageStatusReceivedByDevice"
                        R7MessageStatus.R7MessageStatusQueuedForTransmission.ordinal -> "R7MessageStatusQueuedForTransmission"
                        R7MessageStatus.R7MessageStatusTransmitting.ordinal -> "R7MessageStatusTransmitting"
                        R7MessageStatus.R7MessageStatusTransmitted.ordinal -> "R7MessageStatusTransmitted"
                        R7MessageStatus.R7MessageStatusReceived.ordinal -> "R7MessageStatusReceived"
                        R7MessageStatus.R7MessageStatusErrorToolong.ordinal -> "R7MessageStatusErrorToolong"
                        R7MessageStatus.R7MessageStatusErrorNoCredit.ordinal -> "R7MessageStatusErrorNoCredit"
                        R7MessageStatus.R7MessageStatusErrorCapability.ordinal -> "R7MessageStatusErrorCapability"
                        R7MessageStatus.R7MessageStatusError.ordinal -> "R7MessageStatusError"
                        else -> "Status unknown"
                    }
                }"
            // Formats the date with the holder's lazily built yyyy-MM-dd HH:mm:ss formatter.
            tvMessageDate.text = "Date : ${holder.dateFormat.format(item.date.time)}"
            // This view shows the rockstarId, not the status.
            tvMessageStatus.text = "Message id : ${item.rockstarId}"
        }
        // The listener is set again on every bind, so a recycled row reports the log it currently
        // shows.
        holder.itemView.setOnClickListener { clickListener(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_tracker_debug, parent, false)
        // Look up each required child view; the first one missing is reported by its resource name
        var missingId = R.id.tvMessageDate
        val tvMessageDate = findChildViewById(view, R.id.tvMessageDate) as TextView?
        if (tvMessageDate != null) {
            // missingId moves forward before each lookup, so after the nested checks it names the
            // first view that was not found.
            missingId = R.id.tvMessageStatus
            val tvMessageStatus = findChildViewById(view, R.id.tvMessageStatus) as TextView?
            if (tvMessageStatus != null) {
                missingId = R.id.tvMessageType
                val tvMessageType = findChildViewById(view, R.id.tvMessageType) as TextView?
                if (tvMessageType != null) {
                    // The root is cast to CardView, so a layout with any other root type fails
                    // here with a ClassCastException.
                    return TrackerLogViewHolder(
                        ListItemTrackerDebugBinding(
                            view as CardView,
                            tvMessageDate,
                            tvMessageStatus,
                            tvMessageType
                        )
                    )
                }
            }
        }
        // This is reached only after a lookup returns null, and it turns missingId into a readable
        // name for the error.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
