package app.sos

import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.sos.SosFragment
import app.database.SosRow

/**
 * Opens the map screen centred on a tapped SOS row's location.
 */
class SosLocationHandler(private val fragment: SosFragment) : (SosRow) -> Unit {

    /**
     * The hosting activity must be a MainActivity, and the coordinates are passed as their string
     * forms.
     */
    override fun invoke(sos: SosRow) {
        (fragment.requireActivity() as MainActivity).navController.navigate(
            SosActionArgs(
                latitude = sos.latitude.toString(),
                longitude = sos.longitude.toString(),
                text = sos.text
            )
        )
    }

}
