/*
 * Wraps an already inflated qr_code layout and looks up its QR picture and scan button by id.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.melretia.sensa.tma.R

class QrCodeBinding private constructor(val root: LinearLayout) {
    val ivQrCode: ImageView = ViewCompat.requireViewById(root, R.id.ivQrCode)
    val btScanQrCode: Button = ViewCompat.requireViewById(root, R.id.btScanQrCode)

    companion object {
        // bind does not inflate: view must be the layout's root LinearLayout, or the cast throws
        // ClassCastException.
        fun bind(view: View): QrCodeBinding = QrCodeBinding(view as LinearLayout)
    }
}
