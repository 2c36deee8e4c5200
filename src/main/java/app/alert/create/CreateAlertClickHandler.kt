/*
 * Routes the create alert form's selection buttons. The visitor and staff pickers run as suspend
 * calls on the fragment's lifecycle scope, while any other action code navigates to the geometry
 * screen.
 */
package app.alert.create

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.create.CreateAlertFragment
import kotlinx.coroutines.launch

/**
 * Create alert click handler
 */
class CreateAlertClickHandler(
    private val fragment: CreateAlertFragment,
    private val action: Int
) : View.OnClickListener {

    // Actions 0 and 1 start a coroutine on the fragment; any other value opens the geometry screen
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.lifecycleScope.launch {
                    fragment.chooseVisitors(fragment)
                }
            }

            1 -> {
                fragment.lifecycleScope.launch {
                    fragment.chooseStaffs(fragment)
                }
            }

            else -> {
                // An empty bundle and null navigation options are passed, so the geometry screen
                // gets no arguments.
                val args = Bundle()
                (fragment.requireActivity() as MainActivity).navController.navigate(
                    R.id.action_alert_create_fragment_to_alert_create_geometry_fragment,
                    args,
                    null
                )
            }
        }
    }
}
