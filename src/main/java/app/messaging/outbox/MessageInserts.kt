package app.messaging.outbox

import app.database.AppDatabase
import java.util.GregorianCalendar

object MessageInserts {
    /** Stores an acknowledgement of [type] for the received message [mid]; returns its id. */
    fun insert(db: AppDatabase, type: Int, mid: Long, audit: String): Long {
        val user = db.userQueries().currentUser().executeAsOne()
        val now = GregorianCalendar()
        db.messageQueries().insertEvent(type, "P_${user.id}_0", user.parkId, 0, now, now,
            user.latitude, user.longitude, null, null, null)
        val id = db.messageQueries().lastInsertRowId().executeAsOne()
        db.messageQueries().insertAck(id, audit, mid)
        return id
    }
}
