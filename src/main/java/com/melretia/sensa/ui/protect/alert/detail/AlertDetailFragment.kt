/*
 * Shows one alert: it reads its id from the "alertId" argument, asks the view model to load it,
 * and collects the view model's state while the view lives. For each non-null state it sets the
 * description, draws the alert's zone on the map, centres on it, and then calls updateAlert. The
 * collector is launched before loadAlert.
 */
package com.melretia.sensa.ui.protect.alert.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.databinding.FragmentProtectAlertDetailBinding
import infoscreen.BindingFragment
import extensions.runOnViewLifecycle
import extensions.toPoint
import extensions.toPolygon
import geo.CircleUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.AppLogger

class AlertDetailFragment : BindingFragment<FragmentProtectAlertDetailBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    val viewModel by viewModels<AlertDetailViewModel>()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProtectAlertDetailBinding =
        FragmentProtectAlertDetailBinding::inflate

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    override fun setup() {
        mapView = binding.mapView
        // Bundle.getLong returns 0 for a missing key, so this throws only when there are no
        // arguments at all.
        val alertId = requireNotNull(arguments?.getLong("alertId"))
        viewLifecycleOwner.lifecycleScope.launch {
            runOnViewLifecycle {
                // collectLatest cancels the block for an older state when a newer one arrives, and
                // null states are skipped.
                viewModel.state.collectLatest { state ->
                    if (state != null) {
                        val alert = state.alert
                        binding.apply {
                            tvAlertDescription.text = alert.description
                        }
                        when (val geometry = state.geometry) {
                            is Geometry.Polygon -> {
                                clearAll()
                                fixCamera()
                                val polygon = geometry.toPolygon()
                                // A polygon is drawn as given, with the same two colour strings as
                                // the circle branch.
                                drawGeometryZones(polygon, "#ED2121", "#c93022")
                                centerOnPolygon(polygon)
                            }
                            is Geometry.Point -> {
                                // The alert's eventValue serves as the circle radius; the !!
                                // throws if it is null, which ends this collector.
                                val radius = alert.eventValue!!
                                clearAll()
                                fixCamera()
                                val polygon = CircleUtils.circle(
                                    geometry.toPoint(),
                                    radius
                                )
                                drawGeometryZones(polygon, "#ED2121", "#c93022")
                                centerOnPolygon(polygon)
                            }
                            else -> {}
                        }
                        // Launched in the view model's scope, so the update is not cancelled when
                        // the view is destroyed or when collectLatest moves to a newer state; it
                        // runs once for each non-null state.
                        viewModel.viewModelScope.launch {
                            viewModel.updateAlert(alert)
                        }
                    }
                }
            }
        }
        // Also runs in the view model's scope, so loading continues even if the view goes away
        // first.
        viewModel.viewModelScope.launch {
            viewModel.loadAlert(alertId)
        }
    }
}
