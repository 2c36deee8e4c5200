/*
 * Shows the trip summary screen. onCreateView inflates the view binding. onViewCreated starts
 * three coroutines on the view lifecycle scope: the steps job, the view-created job and the
 * collector. Each one receives the fragment itself, so it can reach viewModel, binding and
 * viewCache. The binding exists only between onCreateView and onDestroyView. Work tied to
 * viewLifecycleOwner stops when the view is torn down. A tap on the map reads the trip that has
 * already loaded and navigates to the map screen.
 */
package com.melretia.sensa.ui.mytrip.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import base.BaseFragment
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import summary.OnViewCreatedCollector
import summary.summaryStepsJob
import summary.summaryViewCreatedJob
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import com.melretia.sensa.tma.databinding.FragmentMyTripSummaryBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SummaryFragment : BaseFragment() {

    /**
     * viewModels() scopes the instance to this fragment, so it and its loaded trip outlive view
     * recreation, such as after a rotation.
     */
    val viewModel: SummaryViewModel by viewModels()

    /** The rows' picture views by image id, filled by summaryStepsJob. */
    var viewCache: MutableMap<Long, ImageView>? = null

    private var _binding: FragmentMyTripSummaryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only valid while a view
     * exists.
     */
    val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppLogger.log("onCreateView")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMyTripSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
        // Clearing the reference keeps the destroyed view hierarchy from being held while the
        // fragment object lives on.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log("onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.log("onViewCreated")

        // Separate launches run concurrently, so a job that suspends for good, such as a
        // collector, does not hold up the others.
        viewLifecycleOwner.lifecycleScope.launch {
            summaryStepsJob(this@SummaryFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            summaryViewCreatedJob(this@SummaryFragment)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            OnViewCreatedCollector(this@SummaryFragment).collect()
        }

        binding.ivTripMap.setOnClickListener {
            // The map opens on the trip's location: its first step, named on the marker.
            val step = viewModel.tripStateFlow.value?.steps?.firstOrNull()?.step
            (requireActivity() as MainActivity).navController.navigate(R.id.trip_map_fragment, step?.let {
                // Coordinates travel as strings. If the trip has not loaded yet or has no steps,
                // step is null and the map opens with no arguments.
                bundleOf("latitude" to it.latitude.toString(), "longitude" to it.longitude.toString(), "text" to it.name)
            })
        }
    }

}
