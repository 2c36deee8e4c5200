// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.maps), which is not served on Maven Central: a
// plain view that renders nothing and records what the app puts on the map (style, sources and
// layers, annotations, camera) so that tests can read it. com.mapbox.geojson is the real package.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mapboxMap = MapboxMap(this)
    internal val annotationPlugin = AnnotationPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap

    /** A long press at (x, y) goes to the long-click listeners with the point under it. */
    override fun performLongClick(x: Float, y: Float): Boolean {
        val point = mapboxMap.coordinateForPixel(ScreenCoordinate(x.toDouble(), y.toDouble()))
        return mapboxMap.longClickListeners.toList().any { it.onMapLongClick(point) } || super.performLongClick(x, y)
    }
}

class MapboxMap internal constructor(private val view: MapView) {

    // The map starts with the default style, as the SDK's map does.
    private var style = Style(Style.MAPBOX_STREETS)
    internal val longClickListeners = mutableListOf<OnMapLongClickListener>()

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), 0.0)
        private set

    /** Loading a style replaces the current one, with its sources and layers. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        style = Style(styleUri)
        onStyleLoaded?.onStyleLoaded(style)
    }

    fun getStyle(): Style = style

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) = onStyleLoaded.onStyleLoaded(style)

    fun setCamera(cameraOptions: CameraOptions) {
        cameraState = CameraState(cameraOptions.center ?: cameraState.center, cameraOptions.zoom ?: cameraState.zoom)
    }

    /** The point under a pixel of the view, in Web Mercator around the camera (512-pixel world at zoom 0). */
    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val worldSize = 512.0 * 2.0.pow(cameraState.zoom)
        val center = cameraState.center
        val centerY = (1 - ln(tan(Math.toRadians(center.latitude())) + 1 / Math.cos(Math.toRadians(center.latitude()))) / PI) / 2 * worldSize
        val x = (center.longitude() + 180) / 360 * worldSize + pixel.x - view.width / 2.0
        val y = centerY + pixel.y - view.height / 2.0
        return Point.fromLngLat(x / worldSize * 360 - 180, Math.toDegrees(atan(sinh(PI * (1 - 2 * y / worldSize)))))
    }
}

data class ScreenCoordinate(val x: Double, val y: Double)

data class CameraState(val center: Point, val zoom: Double)

class CameraOptions private constructor(val center: Point?, val zoom: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun build() = CameraOptions(center, zoom)
    }
}
