/*
 * Navigation directions to the protect map screen, carrying coordinates as strings plus an
 * optional text.
 */
package app.sos

import android.os.Bundle
import androidx.navigation.NavDirections
import com.melretia.sensa.tma.R

data class SosActionArgs(
    val latitude: String,
    val longitude: String,
    val text: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_sos_fragment_to_protect_map_fragment
    /**
     * Each call builds a new Bundle under the keys latitude, longitude and text, and text may be
     * stored as null.
     */
    override fun getArguments(): Bundle = Bundle().apply {
            putString("latitude", this@SosActionArgs.latitude)
            putString("longitude", this@SosActionArgs.longitude)
            putString("text", this@SosActionArgs.text)
        }

    override fun toString(): String =
        "ActionSosFragmentToProtectMapFragment(latitude=$latitude, longitude=$longitude, text=$text)"
}
