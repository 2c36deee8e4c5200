/*
 * Holds a status with a login and password, read through Moshi's generated adapter.
 */
package com.melretia.rockstar.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContactResponse(
    val status: Int,
    val login: String,
    val password: String
)
