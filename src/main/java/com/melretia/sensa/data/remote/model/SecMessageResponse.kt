/*
 * Wraps one page of messages with a total count, serialised by Moshi.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageResponse(
    val total: Int,
    val items: List<SecMessage>
)
