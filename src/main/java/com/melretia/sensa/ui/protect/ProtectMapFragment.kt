/*
 * Shows one labelled marker on a map, at a location read from the fragment arguments, using map
 * helpers it inherits from BindingFragment.
 */
package com.melretia.sensa.ui.protect

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mapbox.geojson.Point
import com.melretia.sensa.databinding.FragmentTripMapBinding
import logging.AppLogger
import infoscreen.BindingFragment

class ProtectMapFragment :
    BindingFragment<FragmentTripMapBinding>()  {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTripMapBinding
        get() = FragmentTripMapBinding::inflate

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        super.onDestroyView()
    }

    override fun showLocationFromArguments() {

        mapView = binding!!.mapView

        // Extract information to display in the map.
        val latitude: Double = arguments?.getString("latitude", "0.0")?.toDouble() ?: 0.0
        val longitude: Double = arguments?.getString("longitude", "0.0")?.toDouble() ?: 0.0
        val markerTextLabel: String? = arguments?.getString("text", null)

        setUpMap()
        setUpAnnotationManager()
        // Clears earlier annotations so that only the marker for the current arguments remains.
        annotationManager?.deleteAll()
        addMarker(latitude, longitude, markerTextLabel)

        // Point takes longitude first, so for latitude 48.2 and longitude 16.4 the point is (16.4,
        // 48.2).
        val point = Point.fromLngLat(longitude, latitude)
        moveCameraTo(point)
    }


}
