/*
 * Moshi JSON model of a user message with three required strings: first, last and pseudo.
 */
package com.melretia.sensamessaging.api.model.sem

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMessage(
    val first: String,
    val last: String,
    val pseudo: String,
)
