package com.melretia.sensa.ui.login

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows [message] in a dialog with an OK button. */
fun showAlert(context: Context, message: String) {
    AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
}
