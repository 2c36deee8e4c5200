/*
 * A sealed hierarchy of three shapes, each holding a type string and coordinates nested to a
 * different depth; only the subclasses request their own adapters.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
sealed class Geometry {
    @JsonClass(generateAdapter = true)
    data class Point(
        val type: String,
        val coordinates: List<Double>
    ) : Geometry()

    @JsonClass(generateAdapter = true)
    data class Polygon(
        val type: String,
        val coordinates: List<List<List<Double>>>
    ) : Geometry()

    @JsonClass(generateAdapter = true)
    data class MultiPolygon(
        val type: String,
        val coordinates: List<List<List<List<Double>>>>
    ) : Geometry()
}
