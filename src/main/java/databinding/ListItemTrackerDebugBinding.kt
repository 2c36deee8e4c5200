package databinding

import android.widget.TextView
import androidx.cardview.widget.CardView

/** Binding of list_item_tracker_debug, built by TrackerLogAdapter from the views it looked up. */
class ListItemTrackerDebugBinding(
    val root: CardView,
    val tvMessageDate: TextView,
    val tvMessageStatus: TextView,
    val tvMessageType: TextView
)
