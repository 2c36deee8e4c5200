package app.sos

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.ui.protect.sos.SosFragment

/**
 * Keeps the SOS list scrolled to its newest entry whenever the adapter reports a full data change.
 */
class SosAdapterObserver(private val adapter: MessageAdapter, private val fragment: SosFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        adapter.apply {
            // With one item or none there is nothing to scroll, and with five items it scrolls to
            // position 4. The fragment binding must be non-null here.
            if (itemCount > 1) {
                fragment.binding!!.recyclerView.scrollToPosition(itemCount - 1)
            }
        }
    }
}
