/*
 * Holds a document entry from JSON: text, file name and type, order, a first flag and a list.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentDTO(
    val description: String,
    val file: String,
    val first: Boolean,
    val icnodesc: List<Any>,
    val order: Int,
    val typefile: String,
)
