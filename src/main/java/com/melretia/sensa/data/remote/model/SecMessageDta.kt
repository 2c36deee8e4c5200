/*
 * Extra message data where every field is optional, parsed by Moshi.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageDta(
    val ack: Int?,
    val sat: Int?,
    val rad: Double?,
    val ref: Long?
)
