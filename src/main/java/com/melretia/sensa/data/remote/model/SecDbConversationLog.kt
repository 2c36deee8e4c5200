/*
 * A conversation log entry exchanged as JSON; a missing non-null field makes Moshi's generated
 * adapter fail parsing.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecDbConversationLog(
    val localId: Long,
    val eid: String,
    val recipient: String,
    val type: Int,
    val opened: Boolean,
    val registered: Boolean,
    val isInitiatedByMe: Boolean,
    val name: String
)
