/*
 * Models the "message" payload as either a full trip (TripSuccess) or an error string (TripError).
 * Adapters are generated for the two subtypes but not for the sealed base, so choosing the subtype
 * is left to the adapter Moshi supplies for TripMessage.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

/**
 * Sealed class representing the "message" field
 */
@JsonClass(generateAdapter = false)
sealed class TripMessage {
    @JsonClass(generateAdapter = true)
    data class TripSuccess(
        val TopId: Int,
        val calendar: List<CalendarDTO>,
        val dateFrom: String,
        val dateTo: String,
        val id: Long,
        val name: String,
        val parks: List<ParkDTO>,
        val rangerEppId: String,
        val services: List<ServiceDTO>,
        val steps: List<StepDTO>,
        val teamMembers: List<TeamMemberDTO>,
        val version: String
    ) : TripMessage()

    @JsonClass(generateAdapter = true)
    data class TripError(val value: String) : TripMessage()
}
