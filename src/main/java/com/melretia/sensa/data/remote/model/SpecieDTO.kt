/*
 * Describes one specie entry: a description list plus four required strings.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpecieDTO(
    val description: List<DescriptionDTO>,
    val eppid: String,
    val icon: String,
    val name: String,
    val source: String
)
