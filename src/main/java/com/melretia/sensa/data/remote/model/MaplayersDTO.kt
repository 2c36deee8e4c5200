/*
 * Holds three optional SpecieDTO lists, fauna, flora and heritage, each possibly null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaplayersDTO(
    val fauna: List<SpecieDTO>?,
    val flora: List<SpecieDTO>?,
    val heritage: List<SpecieDTO>?
)
