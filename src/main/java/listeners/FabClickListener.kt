/*
 * Click listener of the alert list's add button. It navigates to the alert creation destination
 * through the host activity's navController.
 */
package listeners

import android.view.View
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.alert.list.AlertListFragment

/** The alert list's add button: opens the alert form. */
class FabClickListener(private val fragment: AlertListFragment, private val type: Int) : View.OnClickListener {
    /**
     * requireActivity throws if the fragment is detached, and the cast requires the host to be
     * MainActivity.
     */
    override fun onClick(v: View?) {
        (fragment.requireActivity() as MainActivity).navController.navigate(R.id.alert_create_fragment)
    }
}
