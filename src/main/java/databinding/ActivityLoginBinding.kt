/*
 * Inflates the login layout and looks up its views once, so callers reach the email field and both
 * buttons through typed properties.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melretia.sensa.tma.R

class ActivityLoginBinding private constructor(val root: LinearLayout) {
    /**
     * requireViewById throws IllegalArgumentException if the layout lacks this id, so a missing
     * view fails as soon as the binding is built.
     */
    val etEmailLayout: TextInputLayout = ViewCompat.requireViewById(root, R.id.etEmailLayout)
    val etEmail: TextInputEditText = ViewCompat.requireViewById(root, R.id.etEmail)
    val btLogin: Button = ViewCompat.requireViewById(root, R.id.btLogin)
    val tvLoginOr: TextView = ViewCompat.requireViewById(root, R.id.tvLoginOr)
    val btLoginWithQrCode: Button = ViewCompat.requireViewById(root, R.id.btLoginWithQrCode)

    companion object {
        // Inflating with no parent ignores the root's layout_ attributes until it is attached.
        fun inflate(inflater: LayoutInflater): ActivityLoginBinding =
            ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false) as LinearLayout)
    }
}
