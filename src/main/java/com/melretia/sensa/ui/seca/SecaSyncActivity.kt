/*
 * Inflates its view binding and sets it as the content view. It then observes the view model's
 * sync status through a StatusObserver built with this activity. LiveData delivers updates only
 * while the activity is at least started and removes the observer when it is destroyed.
 */
package com.melretia.sensa.ui.seca

import android.app.ProgressDialog
import android.os.Bundle
import androidx.activity.viewModels
import base.BaseActivity
import com.melretia.sensa.tma.databinding.ActivitySecaSyncBinding

class SecaSyncActivity : BaseActivity() {

    companion object {
        private const val INITIAL_VALUE = 0
    }

    private val viewModel: SecaSyncViewModel by viewModels()

    /**
     * Starts out null and is not assigned anywhere in this class.
     */
    var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySecaSyncBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.statusData.observe(this, StatusObserver(this))
    }
}
