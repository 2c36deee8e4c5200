/*
 * A person as parsed by Moshi; location and lastLocationDate are nullable, so a person with no
 * known position still parses.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecPerson(
    val id: String,
    val semId: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val isStaff: Boolean,
    val location: Geometry?,
    val lastLocationDate: String?
)
