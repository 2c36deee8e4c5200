/*
 * Reads the first stored user from the database flow, sends it to the message API unless already
 * registered, and stores whether the server answered with status 200.
 */
package app.repository

import com.melretia.sensamessaging.api.model.sem.UserMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import logging.AppLogger

/**
 * Registers user in SEM, unless already registered.
 */
class RegisterUserToSem(private val repository: SemRepository) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        if (!scope.isActive) return false
        return try {
            val localUser = requireNotNull(repository.databaseFlowSource.createFlow().first())
            // Skips the network call, so an already registered user counts as success.
            if (localUser.isRegistered) return true
            val localUserId = localUser.userId.toString()
            val remoteUser = UserMessage(localUserId, localUser.name, localUserId)
            // Any other status, including other 2xx codes, counts as failure.
            val result = repository.messageApi.registerUser(localUser.semId!!, remoteUser).raw().code == 200
            repository.databaseFlowSource.database.userDao().setRegistered(result)
            result
        } catch (exception: Exception) {
            AppLogger.e(exception)
            false
        }
    }
}
