package com.melretia.sensa.ui.login

import android.app.Activity
import android.content.Intent
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.ui.MainActivity
import com.melretia.sensa.ui.seca.SecaSyncActivity

/** Opens the main screen (in the seca flavour the sync screen first), then runs [then]. */
object NavigatorMain {
    fun to(activity: Activity, then: () -> Unit) {
        val target = if (BuildConfig.FLAVOR == "seca") SecaSyncActivity::class.java else MainActivity::class.java
        activity.startActivity(Intent(activity, target))
        then()
    }
}
