package map

import com.mapbox.geojson.MultiPolygon
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions

/** Once the street style is loaded, each polygon of the species' area becomes a green polygon annotation. */
class StyleLoadedCallback(
    private val polygon: MultiPolygon,
    private val manager: PolygonAnnotationManager
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        polygon.coordinates().forEach { rings ->
            manager.create(PolygonAnnotationOptions().withPoints(rings).withFillColor("#38761d").withFillOutlineColor("#274e13"))
        }
    }
}
