/*
 * Wraps the feature list, an optional total count and a type string.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class GeometryResponse(val features: List<GeometryFeature>, val totalFeatures: Int?,
                                                           val type: String)
