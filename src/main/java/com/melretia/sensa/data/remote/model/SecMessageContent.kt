/*
 * The content of a message as parsed by Moshi; msg is the only field allowed to be null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageContent(
    val mty: Int,
    val mid: String,
    val sid: String,
    val eid: String,
    val msg: String?,
    val tsp: String,
    val geo: Geometry,
    val dta: SecMessageDta
)
