/*
 * A message parsed by Moshi's generated adapter; its lists and content must be present in the
 * JSON, while metadata alone may be null.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessage(
    val id: String,
    val read: List<String>,
    val received: List<String>,
    val receivedAt: String,
    val content: SecMessageContent,
    val images: List<String>,
    val template: Int,
    val metadata: SecEventMetadata?
)
