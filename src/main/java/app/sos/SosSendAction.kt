package app.sos

import android.widget.Toast
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.protect.sos.SosFragment

/**
 * Refreshes the location if permission allows, then sends the typed message with the given eid.
 */
suspend fun SosFragment.sendSosAction(eid: String?) {
    (activity as MainActivity?)?.let { activity ->
        if (activity.safeEnsureLocationPermission()) {
            activity.locationProvider.fetchLocation()
        }
        binding!!.apply {
            // A message of at least two characters is sent and then cleared. Shorter input only
            // triggers the warning toast.
            if (messageInput.text.toString().length >= 2) {
                viewModel.sendText(messageInput.text.toString(), eid)
                messageInput.text.clear()
            } else {
                Toast.makeText(requireContext(), R.string.warning_not_assigned, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
