package app.ui.mainactivity

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity

/**
 * Listener for the permission and rockstar button views.
 *
 * @param action 0 = request the fine location permission, any other value = navigate to the rockstar fragment
 */
class PermissionOrRockstarClickListener(
    val activity: MainActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ),
                    /* requestCode = */ 34,
                )
            }

            else -> {
                activity.navController.navigate(
                    R.id.action_to_rockstar_fragment,
                    Bundle(),
                    null,
                )
            }
        }
    }
}
