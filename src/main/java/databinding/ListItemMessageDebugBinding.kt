package databinding

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline

/** Binding of list_item_message_debug, built by the message log's adapter from the views it looked up. */
class ListItemMessageDebugBinding(
    val root: CardView,
    val guideline: Guideline,
    val tvMessageDate: TextView,
    val tvMessageMetadata: TextView,
    val tvMessageStatus: TextView,
    val tvMessageType: TextView
)
