/*
 * Inside a transaction, stores each message of a response as an event row. Type 1 messages then
 * get a linked text row and type 21 messages an alert row, both keyed by the last inserted row id.
 * Coordinates come from the message geometry, the group number from the sid, and the conversation
 * is looked up by eid so the event can point to it.
 */
package app.sync

import app.util.DateParser
import com.melretia.sensa.data.remote.model.SecMessageResponse
import com.squareup.sqldelight.TransactionWithoutReturn
import java.util.GregorianCalendar
import app.database.Conversation

class MessageSyncTransaction(
    private val response: SecMessageResponse,
    private val repository: SecRepository
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(data: TransactionWithoutReturn) {
        for (item in response.items) {
            // A null or non-Point geometry yields (0.0, 0.0). The pair's second value is passed
            // before its first in insertEvent.
            val coords = SecRepository.toCoordinates(item.content.geo)

            val database = repository.database
            val conversation: Conversation? =
                database.conversationQueries().selectByEid(item.content.eid).executeAsOneOrNull()
            // The sid needs an underscore followed by an integer: "abc_42" gives 42. With no
            // underscore or a non-numeric part, the exception leaves invoke.
            val gid = item.content.sid.split("_")[1].toInt()
            val date = DateParser.parse(item.receivedAt)
            // The received time is used as both the creation date and the send date.
            val cal = GregorianCalendar().apply { time = date }
            // Messages sent by the current user are stored with sender -1.
            val senderId = if (item.content.sid == repository.currentUser.value?.semId) {
                -1L
            } else {
                // A non-numeric mid throws here.
                item.content.mid.toLong()
            }

            database
                .eventQueries()
                .insertEvent(
                    item.content.mty,
                    item.content.sid,
                    gid,
                    -1,
                    cal,
                    cal,
                    coords.second,
                    coords.first,
                    -1,
                    conversation?.id,
                    senderId
                )

            val text = item.content.msg

            // Only types 1 and 21 add a second row; every other type keeps just the event.
            when (item.content.mty) {
                1 -> {
                    // This must be read directly after insertEvent, before any other insert, so
                    // that it returns the new event's id.
                    val latestId = database.eventQueries().lastInsertRowId().executeAsOne()
                    // A null msg is stored as a placeholder text. The last two flags record
                    // whether any receipts or any images were listed.
                    database
                        .eventQueries()
                        .insertLinkedText(
                            latestId.toLong(),
                            item.content.sid == repository.currentUser.value?.semId,
                            text ?: "<Empty message>",
                            item.received.isNotEmpty(),
                            item.images.isNotEmpty()
                        )
                }

                21 -> {
                    val eventId = database.eventQueries().lastInsertRowId().executeAsOne()
                    // Splits at "::". For example, "a::b" gives ("a","b"), "a::b::c" keeps "a"
                    // with an empty second part, text with no separator is kept whole with an
                    // empty second part, and a null text gives ("","").
                    val pair = (text ?: "").run {
                        if (this.contains("::")) {
                            val parts = this.split("::")

                            if (parts.size == 2) {
                                Pair(parts[0], parts[1])
                            } else {
                                Pair(parts[0], "")
                            }
                        } else {
                            Pair(this, "")
                        }
                    }
                    // A null dta ref is looked up as 0. The result stays null if no row matches.
                    val recipient: Long? = database
                        .eventQueries()
                        .selectMetadataIconId(21, gid.toLong(), item.content.dta.ref ?: 0L)
                        .executeAsOneOrNull()

                    // The ref is stored only when an icon id was found. The alert counts as unread
                    // when there is no conversation or it is not opened.
                    database
                        .eventQueries()
                        .insertAlert(
                            eventId.toLong(),
                            pair.first,
                            pair.second,
                            repository.geometryMapper.toGeometryJson(item.content.geo),
                            item.content.dta.rad,
                            conversation == null || !conversation.opened,
                            item.images.isNotEmpty(),
                            recipient,
                            recipient?.let { item.content.dta.ref }
                        )
                }

                else -> Unit
            }
        }
    }
}
