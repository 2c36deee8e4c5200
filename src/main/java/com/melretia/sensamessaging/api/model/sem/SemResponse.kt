/*
 * JSON response model whose single field, event_id, may be null or absent.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SemResponse(
    val event_id: String?,
)
