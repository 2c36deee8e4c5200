package app.ui.mainactivity

import android.view.View
import com.melretia.sensa.ui.MainActivity

/** Hides the inform bar once loading has ended; while loading it stays shown. */
class InformBarAction(val activity: MainActivity, val loading: Boolean) : () -> Unit {
    override fun invoke() {
        activity.binding.informBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
