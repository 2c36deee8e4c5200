/*
 * Decodes, through a Moshi-generated adapter, a park id read from key "parkid_id" together with
 * that park's list of rangers.
 */
package com.melretia.sensamessaging.api.model.seca

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RangerInfoWS(
        @Json(name="parkid_id")
        val parkId: String,
        @Json(name="rangers")
        val rangers: List<RangerWS>)
