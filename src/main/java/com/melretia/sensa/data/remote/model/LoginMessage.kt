/*
 * Sealed type for a login reply's message: either LoginSuccess, whose traveller fields and trips
 * may each be null, or LoginError, which holds one non-null value string.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
sealed class LoginMessage {

    @JsonClass(generateAdapter = true)
    data class LoginSuccess(
        val travellerid: String?,
        val firstname: String?,
        val lastname: String?,
        val email: String?,
        val trips: List<TripDTO>?
    ) : LoginMessage()

    @JsonClass(generateAdapter = true)
    data class LoginError(
        val value: String
    ) : LoginMessage()
}
