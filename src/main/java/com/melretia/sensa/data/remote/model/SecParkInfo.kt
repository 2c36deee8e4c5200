/*
 * An entry with names, flags and pages, parsed by Moshi; vulgarisName, a string-to-string map, is
 * its only nullable field.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecParkInfo(
    val id: String,
    val secId: Long,
    val type: String,
    val scientificName: String,
    val vulgarisName: Map<String, String>?,
    val alienSpecie: Boolean,
    val endangeredSpecie: Boolean,
    val iconPreview: String,
    val pages: List<SecParkInfoPage>
)
