/*
 * Shows the rows of the message log in a RecyclerView for debugging. onCreateView inflates the
 * binding. onViewCreated then installs an empty MessageAdapter and starts coroutines tied to the
 * view lifecycle. One coroutine puts in a new adapter built from a copy of each emitted message
 * list, and another logs each report state. binding is set only between onCreateView and
 * onDestroyView, so the collectors reach it through safe calls.
 */
package com.melretia.sensa.ui.profile.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.MessageDebugBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import base.BaseFragment
import app.messages.debug.MessageAdapter
import app.messages.debug.NoOpAlertListener
import app.messages.debug.collectState

class MessageDebugFragment : BaseFragment() {

    companion object {
        const val CODE_NONE = 0
    }

    /**
     * Cleared in onDestroyView so the fragment keeps no destroyed views; each !! use depends on
     * the view existing at that point.
     */
    var binding: MessageDebugBinding? = null

    val viewModel: MessageDebugViewModel by viewModels()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.log("onCreateView")
        binding = MessageDebugBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        val lManager: LinearLayoutManager
        if (activity != null) {
            AppLogger.log("handleBottomNavigation")
            lManager = LinearLayoutManager(context)
            binding!!.messageList.layoutManager = lManager
            binding!!.messageList.setHasFixedSize(true)
            val adapter = MessageAdapter(ArrayList(), NoOpAlertListener)
            binding!!.messageList.adapter = adapter
        }

        // The view lifecycle scope cancels these collectors in onDestroyView. uiStateFlow, as a
        // StateFlow, emits its current list at once, so a recreated view is filled without waiting
        // for a change.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiStateFlow.collect { messages ->
                binding?.messageList?.adapter = MessageAdapter(ArrayList(messages), NoOpAlertListener)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.reportStateFlow.collect { reportState ->
                AppLogger.log(reportState.toString())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { collectState(this@MessageDebugFragment) }

        binding!!.fabCreateAlert.visibility = View.VISIBLE

    }
}
