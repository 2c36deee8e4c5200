package app.sos

import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.databinding.SosItemBinding

/**
 * View holder for a single SOS list entry.
 */
class SosItemViewHolder(val binding: SosItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Exposed as a static field, so Java code can read the 0 view type directly.
         */
        @JvmField
        val defaultViewType = 0
    }
}
