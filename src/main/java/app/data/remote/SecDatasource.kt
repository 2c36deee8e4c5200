package app.data.remote

import app.database.AppDatabase
import com.melretia.sensa.data.remote.model.SecVeldaNor
import logging.AppLogger
import session.SessionStore

/**
 * SEC calls made on behalf of the stored user.
 */
class SecDatasource(val eppApi: SecApi, val securePreferences: SessionStore, val database: AppDatabase) {
    /**
     * Posts a tracker log to messages/report/{userId}; failures are only logged.
     */
    suspend fun sendVeldaNor(log: String) {
        try {
            val user = database.userDao().currentUser().executeAsOneOrNull() ?: return
            eppApi.reportVeldaNor(user.userId.toString(), SecVeldaNor(log))
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
