/*
 * Lets the user draw a circle or a polygon by long-pressing a map, then hands the shape back to
 * the previous screen as a flat array of doubles under the fragment result key "area". The
 * long-click listener and the clear, create and mode buttons all read and change the same three
 * fields: circleMode, geometryPoints and tapRadius. Switching mode keeps the points already
 * collected.
 */
package com.melretia.sensa.ui.protect.alert.create

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mapbox.geojson.Point
import infoscreen.BindingFragment
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.melretia.sensa.databinding.FragmentProtectCreateGeometryBinding
import extensions.runOnViewLifecycle
import kotlinx.coroutines.launch
import logging.AppLogger

class CreateGeometryFragment : BindingFragment<FragmentProtectCreateGeometryBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Decides which branch a long click and the create button take; starts in circle mode.
     */
    private var circleMode = true
    private val geometryPoints: ArrayList<Point> = arrayListOf()
    /**
     * Metres from the circle centre to the latest edge tap; clear resets it to 0.0, so a circle
     * given only a centre is sent with radius 0.0.
     */
    private var tapRadius = 0.0

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProtectCreateGeometryBinding =
        FragmentProtectCreateGeometryBinding::inflate

    override fun setup() {
        mapView = binding.mapView
        mapView?.getMapboxMap()?.apply {
            // A circle takes its centre, then a point on its edge (the radius); a polygon takes
            // each point. Returning false leaves the long click to the map's other listeners.
            addOnMapLongClickListener { point ->
                if (!circleMode) {
                    geometryPoints.add(point)
                } else if (geometryPoints.isEmpty()) {
                    geometryPoints.add(point)
                } else {
                    // Each later tap replaces the radius instead of adding a point, so only the
                    // most recent edge tap counts.
                    tapRadius = distance(geometryPoints[0], point)
                }
                false
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            runOnViewLifecycle { }
        }
        binding.btClearGeometry.setOnClickListener {
            // Clearing leaves the mode as it is.
            geometryPoints.clear()
            tapRadius = 0.0
        }
        binding.btCreateGeometry.setOnClickListener {
            // "area": longitude, latitude and radius for a circle; each point's longitude and
            // latitude for a polygon, its ring closed on the first point.
            val points = geometryPoints.toList()
            // Example: a centre at longitude 10.0, latitude 50.0 with a 500 m radius gives [10.0,
            // 50.0, 500.0]; a polygon A, B, C gives 8 values, A B C A; with no points either mode
            // sends an empty array.
            val area = if (circleMode) {
                points.take(1).flatMap { listOf(it.longitude(), it.latitude(), tapRadius) }
            } else {
                (points + points.take(1)).flatMap { listOf(it.longitude(), it.latitude()) }
            }
            setFragmentResult("area", bundleOf("area" to area.toDoubleArray()))
            // The result is set before popping, so the listening screen receives it as it returns.
            findNavController().popBackStack()
        }
        binding.rbCircle.setOnClickListener {
            setCircleMode(true)
        }
        binding.rbPolygon.setOnClickListener {
            setCircleMode(false)
        }
    }

    /**
     * Keeps both radio buttons in step with the mode; points left over from polygon mode stay, and
     * the first of them becomes the circle centre.
     */
    fun setCircleMode(isCircleMode: Boolean) {
        circleMode = isCircleMode
        binding.rbCircle.isChecked = circleMode
        binding.rbPolygon.isChecked = (!circleMode)
    }

    /** Great-circle distance in metres. */
    private fun distance(from: Point, to: Point): Double {
        // Haversine formula: a is the haversine of the central angle and 6371000.0 is the Earth's
        // mean radius in metres. For example, 0.001 degrees of latitude gives about 111 m.
        val dLat = Math.toRadians(to.latitude() - from.latitude())
        val dLng = Math.toRadians(to.longitude() - from.longitude())
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(from.latitude())) *
            Math.cos(Math.toRadians(to.latitude())) * Math.sin(dLng / 2).let { it * it }
        return 2 * 6371000.0 * Math.asin(Math.sqrt(a))
    }
}
