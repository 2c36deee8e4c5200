/*
 * Holds a response of six optional strings plus an optional nested SecAuthJwt, all defaulting to
 * null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecAuthResponse(
    val id: String? = null,
    val semId: String? = null,
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val auth: SecAuthJwt? = null
)
