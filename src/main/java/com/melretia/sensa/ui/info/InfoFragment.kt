/*
 * Hosts a map that shows polygons and labels for the information screen, and routes its buttons
 * and selection events to other screens. setup registers a long-click listener on the map, which
 * onDestroyView removes again. The four buttons open a species list dialog with a type code. While
 * the view is started, three coroutines collect the view model's info, route and specie flows: the
 * first two clear the map and redraw it, and the third navigates to an information screen. The
 * location and the back stack's "specieId" value are also observed for the view's lifetime.
 */
package com.melretia.sensa.ui.info

import extensions.ScreenHelpers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapLongClickListener
import com.melretia.sensa.data.remote.model.Geometry
import com.melretia.sensa.databinding.FragmentInfoHostBinding
import com.melretia.sensa.tma.R
import com.melretia.sensa.ui.MainActivity
import app.resolve.presentServiceInformationData
import infoscreen.BindingFragment
import infoscreen.MapLongClickListener
import infoscreen.LabelClickListener
import infoscreen.MultiPolygonLabelClickListener
import map.StyleLoadedCallback
import logging.AppLogger
import observers.FragmentObserver
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InfoFragment : BindingFragment<FragmentInfoHostBinding>() {

    val viewModel: InfoViewModel by viewModels()
    /**
     * One instance is kept so the listener that onDestroyView removes is the same object that
     * setup added.
     */
    private val mapLongClickListener = MapLongClickListener(this)

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentInfoHostBinding
        get() = FragmentInfoHostBinding::inflate

    override fun onDestroyView() {
        AppLogger.logger.info("onDestroyView")
        // This runs before super.onDestroyView() while mapView is still set, so the listener does
        // not stay on the map after its view is gone.
        mapView?.getMapboxMap()?.removeOnMapLongClickListener(mapLongClickListener)
        super.onDestroyView()
    }

    override fun setup() {
        mapView = binding.mapView
        mapView?.getMapboxMap()?.addOnMapLongClickListener(mapLongClickListener)

        // Each button passes its own code as "specieType": traffic 0, fauna 1, flora 2, heritage
        // 3.
        binding.faunaButton.setOnClickListener { openSpecieList(1) }
        binding.floraButton.setOnClickListener { openSpecieList(2) }
        binding.heritageButton.setOnClickListener { openSpecieList(3) }
        binding.trafficButton.setOnClickListener { openSpecieList(0) }

        viewModel.location.observe(viewLifecycleOwner, FragmentObserver(this, 29))

        // The three collectors are launched as sibling coroutines because each collect suspends,
        // so a single coroutine would never reach the later flows.
        viewLifecycleOwner.lifecycleScope.launch {
            ScreenHelpers.repeatWhileStarted(this@InfoFragment) {
                launch {
                    // collectLatest cancels an unfinished redraw when a newer emission arrives.
                    // The map is cleared first, so a null emission leaves it empty.
                    viewModel.infoEvents.collectLatest {
                        clearMapFeatures()
                        clearAnnotations()
                        // map is used here only for its side effects. Geometry types other than
                        // Polygon and MultiPolygon are skipped.
                        it?.map {
                            if (it.geometry is Geometry.Polygon) {
                                drawPolygon(ScreenHelpers.toMapPolygon(it.geometry))
                            }
                            if (it.geometry is Geometry.MultiPolygon) {
                                drawPolygon(ScreenHelpers.toMapMultiPolygon(it.geometry))
                            }
                        }
                    }
                }

                launch {
                    viewModel.routeEvents.collectLatest { (specie, features) ->
                        clearMapFeatures()
                        clearAnnotations()
                        features.map { feature ->
                            if (feature.geometry is Geometry.Polygon) {
                                AppLogger.logger.info("Draw Polygon")
                                val polygon = ScreenHelpers.toMapPolygon(feature.geometry)
                                // Only single polygons get the fixed green fill and outline.
                                // Multipolygons are drawn without this styling.
                                styleFeature(polygon, polygonFillColor = "#38761d", polygonOutlineColor = "#274e13")
                                drawPolygon(polygon)
                                // The label sits at labelPoint of the first ring. first() throws
                                // NoSuchElementException if the polygon has no rings.
                                val point = ScreenHelpers.labelPoint(polygon.coordinates().first())
                                // When the species has no icon, an empty URL is passed.
                                addLabel(point, specie.icon?.url ?: "", specie.specie.color, LabelClickListener(fragment = this@InfoFragment, specie))
                            }
                            if (feature.geometry is Geometry.MultiPolygon) {
                                AppLogger.logger.info("Draw MultiPolygon")
                                val polygon = ScreenHelpers.toMapMultiPolygon(feature.geometry)
                                val annotationApi = mapView?.annotations
                                // The polygon annotation manager is created on the first
                                // multipolygon and then reused by later ones.
                                polygonAnnotationManager = polygonAnnotationManager
                                    ?: annotationApi?.createPolygonAnnotationManager()

                                polygonAnnotationManager?.let { manager ->
                                    mapView?.getMapboxMap()?.apply {
                                        // The streets style is reloaded for every multipolygon,
                                        // and the callback receives both the polygon and the
                                        // manager.
                                        loadStyleUri(Style.MAPBOX_STREETS, StyleLoadedCallback(polygon, manager))
                                    }
                                }

                                drawPolygon(polygon)
                                // The label point is taken from the first ring of the first
                                // polygon.
                                val point = ScreenHelpers.labelPoint(polygon.coordinates().first().first())
                                addLabel(point, specie.icon?.url ?: "", specie.specie.color, MultiPolygonLabelClickListener(fragment = this@InfoFragment, specie))
                            }
                        }
                    }
                }

                launch {
                    // Plain collect is used here, so a new emission does not cancel a navigation
                    // that has already started. Null values are skipped.
                    viewModel.specieEvents.collect {
                        it?.let {
                            val title = it.specie.name
                            // The items are converted to an array because putParcelableArray needs
                            // an array, not a list.
                            val items = presentServiceInformationData(title, it.informations).toTypedArray()
                            val args = Bundle().apply {
                                putString("title", title)
                                putParcelableArray("items", items)
                            }

                            findNavController().navigate(R.id.action_action_parkinfo_to_item_information_fragment, args)
                        }
                    }
                }
            }
        }

        (requireActivity() as MainActivity).navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Any>("specieId")
            ?.observe(viewLifecycleOwner, Listeners.LiveDataObserver(this, 27))
    }

    /**
     * Navigation goes through the activity's navController rather than this fragment's
     * findNavController.
     */
    private fun openSpecieList(specieType: Int) {
        (requireActivity() as MainActivity).navController
            .navigate(R.id.action_parkinfo_to_specieListDialogFragment, Bundle().apply { putInt("specieType", specieType) })
    }
}
