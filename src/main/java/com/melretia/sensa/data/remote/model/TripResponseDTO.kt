package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * Root Response Object
 * Uses Moshi codegen - @JsonClass(generateAdapter = true) for compile-time generated adapter
 */
@JsonClass(generateAdapter = true)
data class TripResponseDTO(
    val message: TripMessage,
    val result: Int
)
