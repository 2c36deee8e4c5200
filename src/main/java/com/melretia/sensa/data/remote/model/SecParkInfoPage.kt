/*
 * One park info page; both fields are nullable, so missing keys are accepted.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecParkInfoPage(
    val description: Map<String, String>?,
    val picturePreview: String?
)
