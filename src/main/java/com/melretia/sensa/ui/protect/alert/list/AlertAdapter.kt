/*
 * Shows the stored alerts as plain text rows; loadAlerts swaps in each new list through alerts and
 * then calls notifyDataSetChanged, and each tap goes to the listener.
 */
package com.melretia.sensa.ui.protect.alert.list

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import messageformat.MessageFormatter
import app.database.FullMessageEntity

/** The stored alerts, one row each (title, description, date; unread ones in bold). */
class AlertAdapter(
    var alerts: List<FullMessageEntity>,
    private val listener: (FullMessageEntity) -> Unit,
) : RecyclerView.Adapter<AlertAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = alerts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Padding is in raw pixels, not dp.
            setPadding(32, 24, 32, 24)
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alert = alerts[position]
        // A null title or description adds no line: a null title with description "X" gives "X",
        // then the date on the next line.
        holder.text.text = listOfNotNull(alert.title, alert.description,
            MessageFormatter.formatDate(alert.sendDate.time)).joinToString("\n")
        holder.text.setTypeface(null, if (alert.isRead) Typeface.NORMAL else Typeface.BOLD)
        // Set on every bind, so a recycled row reports the alert it now shows.
        holder.text.setOnClickListener { listener(alert) }
    }
}
