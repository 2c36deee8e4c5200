/*
 * Shows alerts in a RecyclerView inflated through MessageDebugBinding. The binding exists only
 * between onCreateView and onDestroyView, so every binding!! access must happen inside that
 * window. onViewCreated attaches an adapter with an empty list and then starts loadAlerts in the
 * view's lifecycle scope. In the "seca" flavor it also shows the fab.
 */
package com.melretia.sensa.ui.protect.alert.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import com.melretia.sensa.tma.BuildConfig
import databinding.MessageDebugBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import listeners.FabClickListener

class AlertListFragment : BaseFragment() {

    companion object {
        const val NO_FLAGS = 0
    }

    val viewModel: AlertListViewModel by viewModels()
    /**
     * Non-null only while the fragment's view exists.
     */
    var binding: MessageDebugBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.logger.log("onCreateView")
        binding = MessageDebugBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        AppLogger.logger.log("onDestroyView")
        super.onDestroyView()
        // Dropping the reference after the view is destroyed stops the fragment holding onto views
        // it will never show again.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.logger.log("onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // If the fragment has no context, the list setup is skipped and the RecyclerView keeps no
        // adapter.
        context?.let {
            AppLogger.logger.log("handleBottomNavigation")
            binding!!.recyclerView.layoutManager = LinearLayoutManager(it)
            binding!!.recyclerView.setHasFixedSize(true)
            // The adapter starts from an empty ArrayList.
            binding!!.recyclerView.adapter = AlertAdapter(ArrayList(), AlertClickHandler(this))
        }

        // Using viewLifecycleOwner ties the coroutine to the view, so it is cancelled in
        // onDestroyView rather than when the fragment itself is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            loadAlerts(this@AlertListFragment)
        }

        // The add button is only offered in the "seca" flavor
        if (BuildConfig.FLAVOR == "seca") {
            binding!!.fab.visibility = View.VISIBLE
            binding!!.fab.setOnClickListener(
                FabClickListener(
                    this,
                    10
                )
            )
        }
    }
}
