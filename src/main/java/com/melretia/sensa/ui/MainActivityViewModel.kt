/*
 * Starts the main screen's background work as soon as the ViewModel is created. init launches
 * three independent coroutines in viewModelScope. One mirrors the rental flow into rental, one
 * runs the server registration chain, and one runs the QR code, download and upload sequence that
 * drives loading. The message retry task runs in its own scope: init starts it and onCleared stops
 * it.
 */
package com.melretia.sensa.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.database.TrackerRental
import app.repository.AuthRepository
import app.repository.RegisterUserToSem
import app.repository.SendRoundTripMessage
import app.repository.registerPushTokenToSem
import app.repository.SemRepository
import app.repository.TripRepository
import app.renvivo.RenviVoImpl
import app.download.DownloadEmplacementTask
import app.download.DownloadIconTask
import app.download.DownloadImageTask
import app.download.MessageRetryTask
import app.download.CreateQrCodeCoroutine
import app.download.QrCodeTask
import app.download.UploadPhotoTask

class MainActivityViewModel(
    semRepository: SemRepository,
    private val tripRepository: TripRepository,
    private val authRepository: AuthRepository,
    private val messageRetryTask: MessageRetryTask,
    private val downloadImageTask: DownloadImageTask,
    private val downloadIconTask: DownloadIconTask,
    private val downloadEmplacementTask: DownloadEmplacementTask,
    private val uploadPhotoTask: UploadPhotoTask,
    private val qrCodeTask: QrCodeTask,
    private val renviVoImpl: RenviVoImpl
) : ViewModel() {

    private val _rental: MutableStateFlow<TrackerRental?> = MutableStateFlow(null)
    val rental: StateFlow<TrackerRental?> = _rental

    /**
     * Stays null until a pending-trip download begins, and remains null when no trips are pending.
     */
    private val _loading: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val loading: StateFlow<Boolean?> = _loading

    init {
        AppLogger.logger.log("init")

        viewModelScope.launch { authRepository.getRentalFlow().collect { _rental.value = it } }

        // Each step runs only if the previous one returned true; for example, a false registration
        // skips the token and round-trip steps. Any exception ends the chain and is logged.
        viewModelScope.launch {
            try {
                val registered = withContext(Dispatchers.IO) {
                    RegisterUserToSem(semRepository)(this)
                }
                if (!registered) return@launch

                val token = withContext(Dispatchers.IO) {
                    registerPushTokenToSem(semRepository, null)
                }
                if (!token) return@launch

                withContext(Dispatchers.IO) {
                    SendRoundTripMessage(semRepository)(this)
                }
            } catch (e: Exception) {
                AppLogger.logger.error(e)
            }
        }

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                CreateQrCodeCoroutine(qrCodeTask).run()
            }

            downloadIconTask.downloadImage()

            // loading stays true during both downloads plus two more seconds. The upload runs
            // afterwards whether or not trips were pending.
            if (tripRepository.pendingCount() > 0) {
                _loading.value = true
                downloadEmplacementTask.downloadEmplacement()
                downloadImageTask.downloadImage()
                delay(2000)
                _loading.value = false
            }

            uploadPhotoTask.upload()
        }

        // The running flag keeps another ViewModel from starting the task twice. The task's scope
        // is not viewModelScope, so it outlives this ViewModel until onCleared cancels its job.
        if (!messageRetryTask.running) {
            AppLogger.logger.log("start viewModelJob isActive = " + messageRetryTask.job.isActive)
            messageRetryTask.scope.launch { messageRetryTask.start() }
        }
    }

    override fun onCleared() {
        AppLogger.logger.log("onCleared")
        AppLogger.logger.log("stop")
        // Clearing the flag lets the next ViewModel's init start the task again.
        messageRetryTask.running = false
        messageRetryTask.job.cancel()
    }
}
