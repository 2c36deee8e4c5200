/*
 * Keeps the chat list scrolled to its newest entry whenever the adapter reports a full data
 * change, by reading the fragment's bound recycler view and jumping to the last position.
 */
package com.melretia.sensa.ui.protect.ecosystem.chat

import androidx.recyclerview.widget.RecyclerView

class AdapterScrollObserver(val adapter: ChatObservationAdapter, val fragment: ChatObservationFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // With five items it scrolls to position 4; a list of zero or one item is left alone, and
        // a null fragment binding throws.
        if(adapter.itemCount > 1) {
            (fragment.binding!!.recyclerView as RecyclerView).apply {
                scrollToPosition(this@AdapterScrollObserver.adapter.itemCount - 1)
            }
        }
    }
}
