/*
 * Reads data for the stored user and posts it through SecApi. sendVeldaNor wraps one string, while
 * sendReport maps three tables into report models and sends them in one request. Both look up the
 * user first and return without sending if there is none. Any Exception, from the database or the
 * network, is caught and passed to AppLogger, so callers cannot tell whether the post succeeded.
 */
package app.data.remote

import app.database.AppDatabase
import app.util.format
import com.melretia.sensa.data.remote.model.SecDbConversationLog
import com.melretia.sensa.data.remote.model.SecDbMessageLog
import com.melretia.sensa.data.remote.model.SecMessageLog
import com.melretia.sensa.data.remote.model.SecMessageReport
import com.melretia.sensa.data.remote.model.SecVeldaNor
import logging.AppLogger
import session.SessionStore

/**
 * SEC calls made on behalf of the stored user.
 */
class SecDatasource(val eppApi: SecApi, val sessionStore: SessionStore, val database: AppDatabase) {
    /**
     * Posts a tracker log to messages/report/{userId}; failures are only logged.
     */
    suspend fun sendVeldaNor(log: String) {
        try {
            // With no stored user, nothing is sent and nothing is logged.
            val user = database.userDao().currentUser().executeAsOneOrNull() ?: return
            eppApi.reportVeldaNor(user.userId.toString(), SecVeldaNor(log))
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Posts the message log and the stored messages and conversations to
     * messages/report/{userId}; failures are only logged.
     */
    suspend fun sendReport() {
        try {
            val user = database.userDao().currentUser().executeAsOneOrNull() ?: return
            // Each MessageLog row becomes a SecMessageLog, with receivedDate sent as the string
            // that format() makes from its epoch milliseconds.
            val logs = database.messageQueries().selectAll().executeAsList().map {
                SecMessageLog(it.id, it.received, it.receivedBySat, it.receivedDate.time.format(),
                    it.transmissionType, it.type, it.content)
            }
            val messages = database.messageQueries().selectAllEvents().executeAsList().map {
                // A null senderId is sent as an empty string. Both dates go out through the same
                // format() call as the log rows.
                SecDbMessageLog(it.id, it.type, it.senderId ?: "", it.parkId, it.transmissionType,
                    it.creationDate.time.format(), it.sendDate.time.format(), it.latitude, it.longitude,
                    it.rockstarId, it.iridiumId, it.conversationId, it.remoteId)
            }
            val conversations = database.conversationQueries().selectAll().executeAsList().map {
                // The recipient set is flattened with commas, for example {"a","b"} becomes "a,b",
                // in the set's iteration order.
                SecDbConversationLog(it.id, it.eid, it.recipient.joinToString(","), it.type, it.opened,
                    it.registered, it.isRoot, it.name)
            }
            // All three lists are read before this single network call, so a database failure
            // above stops the report before anything is sent.
            eppApi.reportMessage(user.userId.toString(), SecMessageReport(logs, messages, conversations))
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
