/*
 * Click listener that moves the profile screen to one of three screens, chosen once by the
 * destination passed to the constructor.
 */
package profile

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import com.melretia.sensa.tma.R

class ProfileNavListener(private val navController: NavController, private val destination: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 0 opens the QR code screen and 1 opens settings. Any other value opens tracker debug,
        // each with an empty Bundle.
        when (destination) {
            0 -> navController.navigate(R.id.action_action_profile_to_qrcode_fragment, Bundle(), null)
            1 -> navController.navigate(
                R.id.action_action_profile_to_setting_fragment, Bundle(), null
            )
            else -> navController.navigate(
                R.id.action_action_profile_to_trackerDebug_fragment, Bundle(), null
            )
        }
    }
}
