package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.iteminformation.ItemInformationItem

/** The my-trip tab's way to the item information screen, with its "title" and "items" arguments. */
class ItemInformationDirections(private val title: String, private val items: Array<ItemInformationItem>) : NavDirections {
    override fun getActionId(): Int = R.id.action_mytrip_to_item_information_fragment

    override fun getArguments(): Bundle = Bundle().apply {
        putString("title", title)
        putParcelableArray("items", items)
    }
}
