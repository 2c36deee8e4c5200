package com.melretia.sensa.ui.protect.alert.create

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import infoscreen.BindingFragment as GeometryBaseFragment
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.melretia.sensa.databinding.FragmentProtectCreateGeometryBinding
import extensions.runOnViewLifecycle
import kotlinx.coroutines.launch
import logging.AppLogger

class CreateGeometryFragment : GeometryBaseFragment<FragmentProtectCreateGeometryBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Circle mode is the starting selection until a radio button is tapped.
     */
    private var circleMode = true
    private val geometryPoints: ArrayList<Any> = arrayListOf()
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
            // Returning false leaves the long click unconsumed, so other long-click listeners on
            // the map still receive it.
            addOnMapLongClickListener { point ->
                false
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            runOnViewLifecycle { }
        }
        binding.btClearGeometry.setOnClickListener {
        }
        binding.btCreateGeometry.setOnClickListener {
        }
        binding.rbCircle.setOnClickListener {
            setCircleMode(true)
        }
        binding.rbPolygon.setOnClickListener {
            setCircleMode(false)
        }
    }

    /**
     * Sets both radio buttons from one flag, so exactly one is checked whichever button was
     * tapped.
     */
    fun setCircleMode(isCircleMode: Boolean) {
        circleMode = isCircleMode
        binding.rbCircle.isChecked = circleMode
        binding.rbPolygon.isChecked = (!circleMode)
    }
}
