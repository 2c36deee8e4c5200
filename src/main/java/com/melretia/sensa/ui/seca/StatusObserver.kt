package com.melretia.sensa.ui.seca

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.melretia.sensa.tma.R
import common.Resource

/** The SECA sync's status: status 3 shows the progress dialog, any other closes it. */
class StatusObserver(private val activity: SecaSyncActivity) : Observer<Resource<Boolean>> {
    override fun onChanged(value: Resource<Boolean>) {
        if (value.status == 3) {
            activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.inform_downloading), true)
        } else {
            activity.progressDialog?.dismiss()
            activity.progressDialog = null
        }
    }
}
