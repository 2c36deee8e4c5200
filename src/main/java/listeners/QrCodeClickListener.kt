package listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.melretia.sensa.ui.profile.qrcode.QrCodeFragment
import com.melretia.sensa.ui.login.LoginResultContract

/** The QR code screen's scan button: opens a QR code scanner. */
class QrCodeClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(LoginResultContract().createIntent(fragment.requireContext(), null), QrCodeFragment.CODE_NONE)
    }
}
