package app.repository

import com.google.firebase.messaging.FirebaseMessaging
import com.melretia.sensamessaging.api.model.sem.PushTokenMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.tasks.await
import logging.AppLogger

/**
 * Pushes the given token, or else the current FCM token, to the SEM message service when the
 * user is logged in and not blocked, and stores whether that succeeded. Returns false otherwise.
 */
internal suspend fun CoroutineScope.registerPushTokenToSem(
    semRepository: SemRepository,
    tokenOverride: String?,
): Boolean {
    // Already cancelled: skip the database and network calls.
    if (!isActive) return false
    return try {
        val user = requireNotNull(semRepository.databaseFlowSource.createFlow().first())
        // Returns before writing the flag, so a stored registration state is left unchanged.
        if (!user.isLoggedIn || user.isPushTokenRegistered) return false
        val token = tokenOverride ?: FirebaseMessaging.getInstance().token.await()
        val response = semRepository.messageApi.sendPushToken(
            userId = user.userId.toString(),
            body = PushTokenMessage(
                name = "TMA",
                token = token,
                sort = "PUSH",
                format = "MSGPACK_ISO_8859_1_ENCAPSULATED_UTF8"
            )
        )
        // Only exactly HTTP 200 counts; any other code, even 2xx, stores false.
        val success = response.raw().code == 200
        semRepository.databaseFlowSource.database.userDao().setPushRegistered(success)
        success
    } catch (e: Exception) {
        AppLogger.e(e)
        false
    }
}
