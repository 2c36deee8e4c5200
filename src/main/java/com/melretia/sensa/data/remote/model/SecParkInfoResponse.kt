/*
 * Pairs a total count with a list of SecParkInfo; Moshi codegen adapts it.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecParkInfoResponse(
    val total: Int,
    val items: List<SecParkInfo>
)
