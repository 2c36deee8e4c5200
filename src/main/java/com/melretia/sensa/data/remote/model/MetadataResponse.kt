/*
 * Holds a metadata reply with an optional park id and four optional lists of Metadata entries,
 * read and written through MetadataResponseJsonAdapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetadataResponse(
    val alerts: List<Metadata>?,
    val parkId: Int?,
    val poaching: List<Metadata>?,
    val traffic: List<Metadata>?,
    val unsafe: List<Metadata>?
) {
    // Printed with the JSON field names.
    override fun toString(): String =
        "MetadataResponse(alerts=$alerts, park_id=$parkId, poaching=$poaching, traffic=$traffic, unsafe=$unsafe)"
}
