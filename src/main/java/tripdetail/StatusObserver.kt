package tripdetail

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.seca.SecaSyncActivity
import common.Resource

/** The SECA sync's status (variant 3): status 3 shows the progress dialog, any other closes it. */
class StatusObserver(private val activity: SecaSyncActivity, @Suppress("UNUSED_PARAMETER") variant: Int) : Observer<Resource<Boolean>> {
    override fun onChanged(value: Resource<Boolean>) {
        if (value.status == 3) {
            activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.inform_downloading), true)
        } else {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
        }
    }
}
