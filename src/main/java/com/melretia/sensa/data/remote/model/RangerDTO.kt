/*
 * Holds a ranger record of five required, non-null strings for Moshi JSON conversion.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RangerDTO(
    val email: String,
    val firstname: String,
    val lastname: String,
    val semid: String,
    val username: String
)
