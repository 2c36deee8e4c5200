/*
 * Holds one named opening window with required name, open_from and open_to strings and optional
 * from and to strings, as read by OpeningTimeDTOJsonAdapter.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpeningTimeDTO(
    val from: String?,
    val name: String,
    val openFrom: String,
    val openTo: String,
    val to: String?
) {
    // Printed with the JSON field names.
    override fun toString(): String =
        "OpeningTimeDTO(from=$from, name=$name, open_from=$openFrom, open_to=$openTo, to=$to)"
}
