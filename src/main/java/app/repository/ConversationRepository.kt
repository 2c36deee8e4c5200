/*
 * Pulls conversation events, messages, people and metadata from the remote API into the local
 * database. Each sync method catches any Exception, logs it and returns normally, so callers get
 * no failure signal. A null response body fails in requireNotNull and reaches the same handler.
 * Database writes run on the IO dispatcher inside query transactions built from the sync
 * transaction classes.
 */
package app.repository

import app.data.remote.SecApi
import logging.AppLogger
import app.sync.EventSyncTransaction
import app.sync.MessageSyncTransaction
import app.sync.PersonSyncTransaction
import app.sync.SecRepository
import app.sync.loadAndInsertMetadata
import app.sync.seedIfEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.database.MessageDao
import app.database.DatabaseFlowSource

class ConversationRepository(
    val userDataDao: DatabaseFlowSource, val conversationDao: MessageDao,
    val secRepository: SecRepository, val eppApi: SecApi
) {
    suspend fun syncConversations(messageType: Int, limit: Int) {
        try {
            // Every call waits 2000 ms first, so each message type synced pays this once.
            delay(2000L)
            val response = requireNotNull(eppApi.getMessageEvents(messageType, limit).body())
            withContext(Dispatchers.IO) {
                secRepository.database.eventQueries().transaction(
                    false, EventSyncTransaction(response, secRepository)
                )
                // Each listed event needs its own request for its details. The event transaction
                // and each message transaction commit separately, so a failure partway through
                // keeps everything already written.
                response.items.forEach { event ->
                    val eventResponse = requireNotNull(eppApi.getMessageEvent(event.id).body())
                    secRepository.database.messageQueries().transaction(
                        false, MessageSyncTransaction(eventResponse, secRepository)
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    suspend fun syncMetadata() {
        try {
            // Metadata is loaded for the stored user's parkId, so with no user row this call only
            // logs.
            val user = requireNotNull(userDataDao.createFlow().first())
            withContext(Dispatchers.IO) {
                seedIfEmpty(conversationDao.database)
                eppApi.loadAndInsertMetadata(conversationDao.database, user.parkId)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    suspend fun syncPeople() {
        try {
            val response = requireNotNull(eppApi.getPersons().body())
            withContext(Dispatchers.IO) {
                secRepository.database.personQueries().transaction(
                    false, PersonSyncTransaction(response, secRepository)
                )
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }
}
