/*
 * A message log entry parsed by Moshi's generated adapter; the four nullable ids may be absent or
 * null, while a missing non-null field makes parsing fail.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecDbMessageLog(
    val localId: Long,
    val type: Int,
    val senderId: String,
    val parkId: Int,
    val transmissionType: Int,
    val creationDate: String,
    val sendDate: String,
    val latitude: Double,
    val longitude: Double,
    val rockstarId: Long?,
    val iridiumId: String?,
    val conversationId: Long?,
    val remoteId: Long?
)
