/*
 * Click listener that sends the profile screen to one of two debug screens, fixed by the
 * destination given at construction.
 */
package profile

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import com.melretia.sensa.tma.R

class ProfileDebugListener(private val navController: NavController, private val destination: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (destination) {
            // 0 picks the rockstar screen and any other value picks message debug.
            0 -> navController.navigate(R.id.action_action_profile_to_rockstar_fragment, Bundle(), null)
            else -> navController.navigate(R.id.action_action_profile_to_messageDebug_fragment, Bundle(), null)
        }
    }
}
