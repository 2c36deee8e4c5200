/*
 * Holds one feature: an optional geometry, name and id, plus a required type string.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) data class GeometryFeature(val geometry: Geometry?,
                                                               val geometry_name: String?,
                                                               val id: String?, val type: String)
