/*
 * A trip step with dates as strings, coordinates, an ordering index and nested excursions, all
 * required.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StepDTO(
    val dateFrom: String,
    val dateTo: String,
    val description: String,
    val excursions: List<ExcursionDTO>,
    val geoloclat: Double,
    val geoloclong: Double,
    val icon: String,
    val name: String,
    val orderstep: Int,
    val picture: String,
)
