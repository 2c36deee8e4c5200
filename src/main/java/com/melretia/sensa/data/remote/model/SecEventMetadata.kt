/*
 * Event metadata with two required strings, converted to and from JSON.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecEventMetadata(
    val name: String,
    val iconPath: String
)
