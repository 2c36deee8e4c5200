/*
 * Builds the settings screen, shows the view model's state on it and drives a map download.
 * onCreateView binds the layout's required children by hand into a ProfileSettingBinding, which is
 * shared state that onDestroyView clears again. onViewCreated needs that binding. It collects the
 * user and status flows into two ConnectStateView indicators and forwards the fake-location switch
 * to the view model. It also launches or cancels a download coroutine, using updateDownloadUi to
 * swap between the start button and the stop button with its progress text.
 */
package com.melretia.sensa.ui.profile.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.melretia.sensa.tma.R
import com.melretia.sensasharedui.customview.ConnectStateView
import com.melretia.sensa.tma.databinding.ProfileSettingBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import base.BaseFragment
import app.download.DownloadEmplacementTask
import javax.inject.Inject
import kotlinx.coroutines.Job

class SettingFragment : BaseFragment() {

    private val viewModel: SettingViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the flow collectors use safe calls because
     * they may run when it is null.
     */
    private var binding: ProfileSettingBinding? = null

    @Inject
    lateinit var downloadEmplacementTask: DownloadEmplacementTask

    /**
     * Holds the latest download coroutine so the stop button can cancel it; it stays null until
     * the first start click.
     */
    private var downloadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        AppLogger.log("onCreateView")

        val view = inflater.inflate(R.layout.fragment_profile_setting, container, false)
        // Bind every required child; id keeps the first one that is missing
        var id = R.id.downloadMap
        val downloadMap = ViewBindings.findChildViewById<ImageView>(view, id)
        if (downloadMap != null) {
            id = R.id.downloadMapStop
            val downloadMapStop = ViewBindings.findChildViewById<ImageView>(view, id)
            if (downloadMapStop != null) {
                id = R.id.downloadProgress
                val downloadProgress = ViewBindings.findChildViewById<TextView>(view, id)
                if (downloadProgress != null) {
                    id = R.id.ivPushToken
                    val ivPushToken = ViewBindings.findChildViewById<ConnectStateView>(view, id)
                    if (ivPushToken != null) {
                        id = R.id.ivUserRegistered
                        val ivUserRegistered = ViewBindings.findChildViewById<ConnectStateView>(view, id)
                        if (ivUserRegistered != null) {
                            id = R.id.swFakeLocation
                            val swFakeLocation = ViewBindings.findChildViewById<SwitchCompat>(view, id)
                            if (swFakeLocation != null) {
                                // The binding expects a LinearLayout root; any other root type
                                // makes this cast throw ClassCastException before a binding is
                                // stored.
                                val root = view as LinearLayout
                                binding = ProfileSettingBinding(
                                    root,
                                    downloadMap,
                                    downloadMapStop,
                                    downloadProgress,
                                    ivPushToken,
                                    ivUserRegistered,
                                    swFakeLocation
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id then names that view, e.g. a layout lacking
        // swFakeLocation reports that resource name here.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")

        super.onDestroyView()
        // Dropping the reference after super lets the view hierarchy be released; later code sees
        // null here.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.log("onViewCreated")

        // 1) Observe the stored user
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.userState.collect { user ->
                binding?.ivUserRegistered?.isActivated = user != null
            }
        }

        // 2) Observe status
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.statusState.collect { state ->
                binding?.ivPushToken?.isActivated = state != app.state.StatusState.Idle
            }
        }

        // Wire the switch
        binding!!.swFakeLocation.setOnCheckedChangeListener { _, checked -> viewModel.activateFakeLocation(checked) }

        // start/stop download
        binding!!.downloadMap.setOnClickListener {
            // Switches to the downloading layout before launching, so the stop button shows while
            // the task runs; every call here passes a blank pct.
            updateDownloadUi(this, true, "")
            // Tied to the view's lifecycle scope, so destroying the view cancels this job.
            downloadJob = viewLifecycleOwner.lifecycleScope.launch {
                downloadEmplacementTask.downloadEmplacement()
                // Restores the start button once downloadEmplacement returns.
                updateDownloadUi(this@SettingFragment, false, "")
            }
        }
        binding!!.downloadMapStop.setOnClickListener {
            // The ?. call skips cancelling when no download was started; the UI is reset right
            // away instead of waiting for the job to end.
            downloadJob?.cancel()
            updateDownloadUi(this, false, "")
        }
    }

    companion object {
        @JvmStatic
        fun updateDownloadUi(fragment: SettingFragment, downloading: Boolean, pct: String) {
            if (downloading) {
                fragment.binding!!.downloadMap.visibility = View.GONE
                fragment.binding!!.downloadMapStop.visibility = View.VISIBLE
                fragment.binding!!.downloadProgress.visibility = View.VISIBLE
                fragment.binding!!.downloadProgress.text = pct
            } else {
                fragment.binding!!.downloadMapStop.visibility = View.GONE
                fragment.binding!!.downloadProgress.visibility = View.GONE
                fragment.binding!!.downloadMap.visibility = View.VISIBLE
            }
        }
    }
}
