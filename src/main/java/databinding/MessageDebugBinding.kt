package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melretia.sensa.tma.R

class MessageDebugBinding private constructor(val root: FrameLayout) {
    val recyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.recyclerView)
    val fab: ImageButton = ViewCompat.requireViewById(root, R.id.fab)

    /** [recyclerView] under the name that some callers use. */
    val messageList: RecyclerView get() = recyclerView
    /** [fab] under the name that some callers use. */
    val fabCreateAlert: ImageButton get() = fab
    /** [fab] under the name that some callers use. */
    val sendButton: ImageButton get() = fab

    companion object {
        /** Inflates without attaching: the caller returns [root] to its fragment manager or adapter. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MessageDebugBinding =
            MessageDebugBinding(inflater.inflate(R.layout.message_debug, parent, false) as FrameLayout)
    }
}
