/*
 * Pushes each emitted message list into the fragment's adapter and forces a full redraw of the
 * recycler view.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.database.MessageRecord

class MessagesListCollector(val fragment: ChatObservationFragment) : FlowCollector<List<MessageRecord>> {

    override suspend fun emit(list: List<MessageRecord>) {
        // Empty lists are skipped, so the previously shown messages stay on screen.
        if(list.isNotEmpty()) {
            AppLogger.info("Updated size : ${list.size}")

            (fragment.binding!!.recyclerView as RecyclerView).apply {
                (this.adapter as ChatObservationAdapter).apply {
                    messages = list
                    // This is the notification that reaches AdapterDataObserver.onChanged, the
                    // callback AdapterScrollObserver uses to scroll to the bottom.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
