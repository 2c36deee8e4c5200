/*
 * A team member with four required string fields.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamMemberDTO(
    val clientid: String,
    val email: String,
    val firstname: String,
    val lastname: String,
)
