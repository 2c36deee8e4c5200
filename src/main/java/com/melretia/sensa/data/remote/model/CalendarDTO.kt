/*
 * Holds one calendar entry from JSON: a date string, a park number and two lists.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarDTO(
    val date: String,
    val park: Int,
    val services: List<Int>,
    val wellness: List<Any>,
)
