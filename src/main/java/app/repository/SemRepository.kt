package app.repository

import app.api.MessageApi
import app.database.DatabaseFlowSource

/**
 * The stored user and the SEM messaging API, for the registrations and messages sent to SEM.
 */
class SemRepository(val databaseFlowSource: DatabaseFlowSource, val messageApi: MessageApi)
