/*
 * Holds a park's list of opening times, its park id as a string and its warning times, all
 * required, as read by ParkTimesDTOJsonAdapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkTimesDTO(
    val openingTimes: List<OpeningTimeDTO>,
    val parkId: String,
    val warningTimes: WarningTimesDTO
) {
    // Printed with the JSON field names.
    override fun toString(): String =
        "ParkTimesDTO(opening_times=$openingTimes, park_id=$parkId, warning_times=$warningTimes)"
}
