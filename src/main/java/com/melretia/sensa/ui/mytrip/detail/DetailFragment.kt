/*
 * Shows trip details. onCreateView inflates the binding, and onViewCreated starts two helper
 * coroutines and observes the view model's tripsByDate through a TripsObserver given this
 * fragment. All three are tied to viewLifecycleOwner, so they stop with the view; onDestroyView
 * then empties the view cache and drops the binding.
 */
package com.melretia.sensa.ui.mytrip.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentMyTripDetailBinding
import kotlinx.coroutines.launch
import logging.AppLogger
import base.BaseFragment
import tripdetail.onViewCreatedCoroutine
import tripdetail.onViewCreatedInfoCoroutine
import tripdetail.TripsObserver

@AndroidEntryPoint
class DetailFragment : BaseFragment() {
    var binding: FragmentMyTripDetailBinding? = null

    // Cache of looked-up views, cleared when the view is destroyed
    var cache: LinkedHashMap<Long, View>? = null
    val viewModel: DetailViewModel by viewModels()

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.Logger.log("onCreateView")
        binding = FragmentMyTripDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.Logger.log("onViewCreated")
        
        // The view lifecycle's scope cancels these coroutines at onDestroyView rather than
        // onDestroy, so they never outlive the binding they may touch.
        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedCoroutine() }
        viewModel
            .tripsByDate
            .observe(viewLifecycleOwner, TripsObserver(this))

        viewLifecycleOwner.lifecycleScope.launch { onViewCreatedInfoCoroutine() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.Logger.log("onDestroyView")
        cache?.clear()
        binding = null
    }
}
