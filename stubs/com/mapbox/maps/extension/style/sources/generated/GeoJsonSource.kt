// Stand-in for the Mapbox Maps SDK v10 GeoJSON source, which is not served on Maven Central: it
// holds the geometry that a fill layer draws.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Geometry

class GeoJsonSource private constructor(val sourceId: String, val geometry: Geometry?) {
    class Builder(private val sourceId: String) {
        private var geometry: Geometry? = null
        fun geometry(geometry: Geometry) = apply { this.geometry = geometry }
        fun build() = GeoJsonSource(sourceId, geometry)
    }
}
