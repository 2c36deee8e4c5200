// Stand-in for the Mapbox Maps SDK v10 point annotations, which are not served on Maven Central:
// the manager records each marker or label with its text and icon.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotation(
    id: Long,
    val point: Point?,
    val textField: String?,
    val textColor: String?,
    val iconImage: String?,
    val iconImageBitmap: Bitmap?
) : Annotation(id)

class PointAnnotationOptions {
    private var point: Point? = null
    private var textField: String? = null
    private var textColor: String? = null
    private var iconImage: String? = null
    private var iconImageBitmap: Bitmap? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withTextField(text: String) = apply { textField = text }
    fun withTextColor(color: String) = apply { textColor = color }
    fun withIconImage(name: String) = apply { iconImage = name }
    fun withIconImage(bitmap: Bitmap) = apply { iconImageBitmap = bitmap }

    internal fun build(id: Long) = PointAnnotation(id, point, textField, textColor, iconImage, iconImageBitmap)
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

/**
 * This manager only keeps its annotations in a list and draws nothing, unlike the SDK's manager,
 * which renders them on the map.
 */
class PointAnnotationManager internal constructor() :
    AnnotationManager<PointAnnotation, PointAnnotationOptions, OnPointAnnotationClickListener>() {
    override fun build(id: Long, option: PointAnnotationOptions) = option.build(id)
}

fun AnnotationPlugin.createPointAnnotationManager() = PointAnnotationManager().also { managers.add(it) }
