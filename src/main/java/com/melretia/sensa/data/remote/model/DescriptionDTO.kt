/*
 * Holds a described file from JSON: text, file name and type, order, a flag and a list.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DescriptionDTO(
    val description: String,
    val file: String,
    val icnodesc: List<Any>,
    val nofirst: Boolean,
    val order: Int,
    val typefile: String,
)
