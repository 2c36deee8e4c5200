// Stand-in for the Mapbox Maps SDK v10 fill layer, which is not served on Maven Central: it records
// the source it fills and its colours.
package com.mapbox.maps.extension.style.layers.generated

class FillLayer(val layerId: String, val sourceId: String) {
    var fillColor: String? = null
        private set
    var fillOutlineColor: String? = null
        private set

    fun fillColor(color: String) = apply { fillColor = color }
    fun fillOutlineColor(color: String) = apply { fillOutlineColor = color }
}
