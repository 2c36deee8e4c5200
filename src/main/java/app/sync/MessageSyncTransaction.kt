package app.sync

import app.util.DateParser
import com.melretia.sensa.data.remote.model.SecMessageResponse
import com.squareup.sqldelight.TransactionWithoutReturn
import java.util.GregorianCalendar
import widgets.MessageRow
import widgets.RecipientRow

class MessageSyncTransaction(
    private val response: SecMessageResponse,
    private val repository: SecRepository
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(data: TransactionWithoutReturn) {
        for (item in response.messages) {
            val coords = SecRepository.toCoordinates(item.content.geometry)

            val database = repository.database
            val audience: MessageRow? =
                database.conversationQueries().selectByEid(item.content.targetId).d() as MessageRow?
            val gid = item.content.senderSemId.split("_")[1].toInt()
            val date = DateParser.parse(item.date)
            // One calendar serves as both the creation date and the send date.
            val cal = GregorianCalendar().apply { time = date }
            // Messages sent by the current user are stored with sender -1.
            val senderId = if (item.content.senderSemId == repository.currentUser.value?.semId) {
                -1L
            } else {
                item.content.senderId.toLong()
            }

            database
                .eventQueries()
                .insertEvent(
                    item.content.type,
                    item.content.senderSemId,
                    gid,
                    -1,
                    cal,
                    cal,
                    coords.second,
                    coords.first,
                    -1,
                    audience?.id,
                    senderId
                )

            val realText = item.content.text

            when (item.content.type) {
                1 -> {
                    // This reads the row insertEvent just added, so no other insert may come in
                    // between.
                    val latestId = database.eventQueries().lastInsertRowId().c() as Number
                    database
                        .eventQueries()
                        .insertTextMessage(
                            latestId.toLong(),
                            item.content.senderSemId == repository.currentUser.value?.semId,
                            realText ?: "<Empty message>",
                            item.recipients.isNotEmpty(),
                            item.attachments.isNotEmpty()
                        )
                }

                21 -> {
                    // This gives the same value as gid above.
                    val gId = item.content.senderSemId.split("_")[1].toInt()

                    val event = database.eventQueries().lastInsertRowId().c() as Number
                    // "a::b" splits into (a, b) and "a" into (a, ""). Three or more parts, like
                    // "a::b::c", keep only the first part: (a, "").
                    val pair = (realText ?: "").run {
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
                    val recipient: RecipientRow? = database
                        .eventQueries()
                        .selectRecipient(21, gId, item.content.data.referenceId ?: 0L)
                        .d() as RecipientRow?

                    database
                        .eventQueries()
                        .insertGeoMessage(
                            event.toLong(),
                            pair.first,
                            pair.second,
                            repository.geometryMapper.toGeometryJson(item.content.geometry),
                            item.content.data.radius,
                            audience == null || !audience.muted,
                            item.attachments.isNotEmpty(),
                            recipient?.eventId,
                            recipient?.id
                        )
                }

                else -> Unit
            }
        }
    }
}
