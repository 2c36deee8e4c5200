package tripdetail

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.melretia.sensa.ui.seca.SecaSyncActivity
import common.Resource

/** The sync's progress: a progress dialog while it is loading (status 3), gone once it ends. */
class StatusObserver(private val activity: SecaSyncActivity, @Suppress("UNUSED_PARAMETER") variant: Int) : Observer<Resource<Boolean>> {
    override fun onChanged(value: Resource<Boolean>) {
        if (value.status == 3) {
            activity.progressDialog = activity.progressDialog ?: ProgressDialog(activity).apply {
                isIndeterminate = true
                setCancelable(false)
                show()
            }
        } else {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
        }
    }
}
