/*
 * Signs a user in from one text field: tapping the login button sends the field's text with an
 * empty password to LoginViewModel. The observed loginState then either opens the main screen and
 * finishes this activity, or shows the first server error carried by an UnauthorizedFailure.
 * Outside the "tma" flavor, a QR-code button opens a second screen through LoginResultContract,
 * and the value it returns is submitted the same way.
 */
package com.melretia.sensa.ui.login

import android.app.ProgressDialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.tma.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityLoginBinding

@AndroidEntryPoint
class LoginActivity : BaseActivity() {
    private lateinit var binding: ActivityLoginBinding

    private val viewModel: LoginViewModel by viewModels()

    private var progressDialog: ProgressDialog? = null

    private val loginLauncher = registerForActivityResult(LoginResultContract()) { response ->
        val result = response.resultCode
        // On RESULT_OK the returned data is written into the field, and performClick reuses the
        // button's listener, so a scanned login takes the same event path as a typed one.
        if (result == RESULT_OK) {
            response?.run {
                binding.etEmail.setText(data)
                binding.btLogin.performClick()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        viewModel.loginState.observe(this) {
            it.onSuccess {
                NavigatorMain.to(this) {
                    this.finish()
                }
            }
            it.onFailure {
                (it as? UnauthorizedFailure)?.run {
                    val message =
                        errorBody?.errors?.firstOrNull() ?: return@onFailure
                    showAlert(this@LoginActivity, message)
                }
            }
        }
        
        binding.btLogin.setOnClickListener {
            viewModel.onEvent(LoginState.Event.Login(login = binding.etEmail.text.toString(), password = ""))
        }
        
        if (BuildConfig.FLAVOR == "tma") {
            binding.tvLoginOr.visibility = View.GONE
            binding.btLoginWithQrCode.visibility = View.GONE
        } else {
            binding.etEmailLayout.hint = getString(R.string.label_username)
            binding.etEmail.inputType = InputType.TYPE_CLASS_TEXT
            binding.btLoginWithQrCode.setOnClickListener {
                loginLauncher.launch(null)
            }
        }
    }
}
