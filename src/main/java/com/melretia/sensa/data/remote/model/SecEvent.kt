/*
 * An event with its people and first and last messages, parsed by Moshi; either message may be
 * null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecEvent(
    val id: String,
    val name: String,
    val eid: String,
    val from: List<SecPerson>,
    val type: Int,
    val lastMessage: SecMessage?,
    val firstMessage: SecMessage?,
    val closed: Boolean
)
