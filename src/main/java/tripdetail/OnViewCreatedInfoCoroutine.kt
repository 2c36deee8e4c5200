/*
 * While the fragment is started, navigates to the item-information screen for each non-null pair
 * of heading and information list that the view model's detail flow emits.
 */
package tripdetail

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import kotlinx.coroutines.flow.collectLatest
import mapping.toItemInformationItem
import navigation.ItemInformationDirections
import extensions.ScreenHelpers

internal suspend inline fun DetailFragment.onViewCreatedInfoCoroutine() = ScreenHelpers.repeatWhileStarted(this) {
    viewModel.detail.collectLatest { data ->
        if (null == data) return@collectLatest
        val (heading, infoList) = data
        // Each entry is mapped with the shared heading and then passed as an array in the
        // navigation arguments.
        val items = infoList.map { it.toItemInformationItem(heading) }
        val directions = ItemInformationDirections(heading, items.toTypedArray())
        (requireActivity() as MainActivity).navController.navigate(directions)
    }
}
