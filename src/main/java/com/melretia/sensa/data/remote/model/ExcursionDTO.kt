/*
 * Holds one excursion from JSON: text fields, latitude and longitude, id, map step and a list of
 * service numbers.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExcursionDTO(
    val description: String,
    val geoloclat: Double,
    val geoloclong: Double,
    val icon: String,
    val id: Int,
    val mapstep: Int,
    val name: String,
    val picture: String,
    val region: String,
    val services: List<Int>,
)
