/*
 * Holds one park record with required area strings, ids, map layers and a ranger list, plus
 * optional park times, mapped to JSON keys by ParkDTOJsonAdapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParkDTO(
    val accommodationArea: String,
    val limits: String,
    val maplayers: MaplayersDTO,
    val parkTimes: ParkTimesDTO?,
    val parkid: Int,
    val parkidEPP: Int,
    val rangers: List<RangerDTO>,
    val restricted: Int,
    val restrictedArea: String
) {
    // Printed with the JSON field names.
    override fun toString(): String =
        "ParkDTO(accommodation_area=$accommodationArea, limits=$limits, maplayers=$maplayers, " +
            "park_times=$parkTimes, parkid=$parkid, parkidEPP=$parkidEPP, rangers=$rangers, " +
            "restricted=$restricted, restricted_area=$restrictedArea)"
}
