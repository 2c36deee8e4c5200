/*
 * Holds one report of message logs, stored messages and stored conversations, serialised by Moshi.
 */
package com.melretia.sensa.data.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SecMessageReport(
    val logs: List<SecMessageLog>,
    val dbMessages: List<SecDbMessageLog>,
    val dbConversations: List<SecDbConversationLog>
)
