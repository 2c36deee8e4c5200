/*
 * Closes the dialog on a click; a null dialog is ignored.
 */
package app.ecosystem

import android.content.DialogInterface

/** A dialog's "Cancel": closes it. */
class CancelDialogListener(private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
