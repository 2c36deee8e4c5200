/*
 * Holds one row's view binding and builds a date formatter lazily, once per holder, which every
 * rebind of that holder reuses.
 */
package com.melretia.sensa.ui.profile.trackerdebug

import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemTrackerDebugBinding
import java.text.SimpleDateFormat

class TrackerLogViewHolder(
    val binding: ListItemTrackerDebugBinding
) : RecyclerView.ViewHolder(binding.root) {

    val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss") }
}
