/*
 * Pairs a total count with a list of SecPerson; both are required in JSON.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecPersonResponse(
    val total: Int,
    val items: List<SecPerson>
)
