package app.database

import app.database.AppDatabase
import java.util.GregorianCalendar

/** The steps that every message insert of MessageDao shares. */
object MessageDbHelper {
    /** Inserts the Message row of a new message by the current user and returns its id. */
    fun createMessage(db: AppDatabase, type: Int, conversationId: Long): Long {
        val user = db.userQueries().currentUser().executeAsOne()
        val now = GregorianCalendar()
        db.messageQueries().insertEvent(type, "P_${user.id}_0", user.parkId, 0, now, now,
            user.latitude, user.longitude, null, conversationId, null)
        return db.messageQueries().lastInsertRowId().executeAsOne()
    }

    /** The id of the conversation of this type with exactly these recipients, created if none. */
    fun getOrCreateConversation(db: AppDatabase, type: Int, recipients: Set<String>, name: String): Long {
        db.conversationQueries().selectAll().executeAsList()
            .lastOrNull { it.type == type && it.recipient == recipients }
            ?.let { return it.id }
        db.conversationQueries().insertConversation("", recipients, type, false, false, true, name)
        return db.conversationQueries().lastInsertedId().executeAsOne()
    }

    /** Stores an acknowledgement of kind [type] for message [messageId] of event [eid]. */
    fun insertAck(db: AppDatabase, type: Int, messageId: Long, eid: String): Long {
        val conversationId = db.conversationQueries().selectByEid(eid).executeAsOneOrNull()?.id
        val tag = createMessage(db, type, conversationId
            ?: getOrCreateConversation(db, type, emptySet(), ""))
        db.messageQueries().insertAck(tag, eid, messageId)
        return tag
    }
}
