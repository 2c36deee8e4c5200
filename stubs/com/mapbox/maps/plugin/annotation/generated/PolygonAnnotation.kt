// Stand-in for the Mapbox Maps SDK v10 polygon annotations, which are not served on Maven Central:
// the manager records each polygon with its colours.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolygonAnnotation(id: Long, val points: List<List<Point>>, val fillColor: String?, val fillOutlineColor: String?) :
    Annotation(id)

class PolygonAnnotationOptions {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: String? = null
    private var fillOutlineColor: String? = null

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun withFillColor(color: String) = apply { fillColor = color }
    fun withFillOutlineColor(color: String) = apply { fillOutlineColor = color }

    internal fun build(id: Long) = PolygonAnnotation(id, points, fillColor, fillOutlineColor)
}

fun interface OnPolygonAnnotationClickListener {
    fun onAnnotationClick(annotation: PolygonAnnotation): Boolean
}

/**
 * It only records its polygons and draws nothing, unlike the SDK's manager, which renders them on
 * the map.
 */
class PolygonAnnotationManager internal constructor() :
    AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions, OnPolygonAnnotationClickListener>() {
    override fun build(id: Long, option: PolygonAnnotationOptions) = option.build(id)
}

fun AnnotationPlugin.createPolygonAnnotationManager() = PolygonAnnotationManager().also { managers.add(it) }
