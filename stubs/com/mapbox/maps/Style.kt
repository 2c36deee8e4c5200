// Stand-in for the Mapbox Maps SDK v10 style (com.mapbox.maps.Style), which is not served on Maven
// Central: it keeps the sources and layers that the app adds, so that tests can read them.
package com.mapbox.maps

import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

class Style internal constructor(val styleURI: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    val sources = LinkedHashMap<String, GeoJsonSource>()
    val layers = LinkedHashMap<String, FillLayer>()

    fun addSource(source: GeoJsonSource) {
        sources[source.sourceId] = source
    }

    fun addLayer(layer: FillLayer) {
        layers[layer.layerId] = layer
    }

    fun styleSourceExists(sourceId: String) = sources.containsKey(sourceId)

    fun styleLayerExists(layerId: String) = layers.containsKey(layerId)

    fun removeStyleSource(sourceId: String) = sources.remove(sourceId) != null

    fun removeStyleLayer(layerId: String) = layers.remove(layerId) != null

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v11"
    }
}
