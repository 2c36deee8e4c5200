/*
 * A total count and a list of SecEvent items, both required.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecEventResponse(
    val total: Int,
    val items: List<SecEvent>
)
