/*
 * Handles Firebase Cloud Messaging events for the app. onMessageReceived takes the "msg" entry of
 * the data payload, unpacks it into a MessageDTO with PushedMessage and hands it to a new
 * MessageReceiver along with the injected database, Notifier and router. onNewToken registers each
 * refreshed push token through SemRepository. onCreate must inject dependencies before either
 * callback uses them.
 */
package com.melretia.sensa.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import app.messaging.receiver.MessageReceiver
import app.App
import app.repository.SemRepository
import app.repository.registerPushTokenToSem
import app.renvivo.Notifier
import logging.AppLogger
import com.melretia.sensamessaging.format.dto.MessageDTO
import app.network.Router as MessageRouter
import app.database.AppDatabase
import json.PushedMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class MyFirebaseMessagingService : FirebaseMessagingService() {

  @Inject
  lateinit var router: MessageRouter
  @Inject
  lateinit var sensaNotificationManager: Notifier
  @Inject
  lateinit var semRepository : SemRepository
  @Inject
  lateinit var database: AppDatabase


  override fun onCreate() {
    super.onCreate()
    (application as App).component.serviceComponentBuilder().inject(this)
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val logger = AppLogger.logger
    logger.log("onMessageReceived")
    logger.log("From: " + remoteMessage.from)

    logger.log("Message data payload: " + remoteMessage.data)
    // Only the "msg" key of the data payload is read; other keys are only logged.
    val data = remoteMessage.data["msg"]
    if (data != null) {
      logger.log("Short lived task is done.")
      var message: MessageDTO? = null
      // If unpacking fails, the exception is logged and message stays null, so nothing is
      // delivered.
      try {
        message = PushedMessage.unpack(data)
      } catch (ex: Exception) {
        logger.error(ex)
      }

      if (message != null) {
        logger.log(message.toString())

        // A new receiver is built for each message from the injected dependencies.
        val messageReceiver = MessageReceiver(
          database,
          sensaNotificationManager,
          router
        )
        messageReceiver.receive(message, false)
      }
    }

    // Check if message contains a notification payload.
    val notification = remoteMessage.notification
    // A notification payload is only logged here, not shown.
    if (notification != null) {
      logger.log("Message Notification Body: " + notification.body)
    }
  }

  override fun onNewToken(token: String) {
    AppLogger.logger.log("Refreshed token: $token")
    // Each token refresh makes its own scope, which is separate from the service's lifecycle.
    val job = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.Main + job)
    coroutineScope.launch {
      registerPushTokenToSem(semRepository, token)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    AppLogger.logger.log("onDestroy")
  }
}
