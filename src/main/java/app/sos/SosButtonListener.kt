package app.sos

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.melretia.sensa.ui.protect.sos.SosFragment
import kotlinx.coroutines.launch

/** The SOS screen's send button: sends the typed text in conversation [eid] (null: the user's own). */
class SosButtonListener(
    private val type: Int,
    private val fragment: SosFragment,
    private val eid: String?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.sendSosAction(eid)
        }
    }
}
