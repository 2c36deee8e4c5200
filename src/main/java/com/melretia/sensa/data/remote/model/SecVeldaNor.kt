/*
 * Holds a single required log string for Moshi codegen to adapt.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecVeldaNor(
    val log: String
)
