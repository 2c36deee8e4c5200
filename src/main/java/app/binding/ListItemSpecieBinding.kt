package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Binding of list_item_specie, built by SpecieListAdapter from the views it looked up. The
 * trailing number is the caller's layout variant and is not kept.
 */
class ListItemSpecieBinding(
    val root: LinearLayout,
    val pictureView: ImageView,
    val titleView: TextView,
    @Suppress("UNUSED_PARAMETER") variant: Int
)
