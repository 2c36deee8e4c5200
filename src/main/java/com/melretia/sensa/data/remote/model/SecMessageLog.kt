/*
 * A log entry for a message, parsed by Moshi; content is its only field that may be null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageLog(
    val localId: Long,
    val received: Boolean,
    val receivedBySat: Boolean,
    val receivedDate: String,
    val transmissionType: Int,
    val type: Int,
    val content: String?
)
