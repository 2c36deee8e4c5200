package handlers

import android.view.View
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

/** The observation form's camera button: takes a picture for the draft. */
class FragmentClickHandler(private val fragment: EcosystemFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activityLauncher.launch(null)
    }
}
