/*
 * Login reply pairing a nullable integer result with a nullable LoginMessage.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val result: Int?,
    val message: LoginMessage?
)
