/*
 * Shows the splash layout, then checks in the background whether the trip is available and whether
 * the user is logged in, and routes to the main screen or the login screen. The trip check runs on
 * the IO dispatcher. The login check, the one-second pause and the navigation run on the main
 * thread. All of this work lives in a scope whose job is cancelled in onDestroy.
 */
package com.melretia.sensa.ui

import android.content.Intent
import android.os.Bundle
import base.BaseActivity
import com.melretia.sensa.tma.BuildConfig
import com.melretia.sensa.ui.login.LoginActivity
import app.repository.AuthRepository
import app.repository.ensureTripDownloaded
import app.repository.TripRepository
import databinding.ActivitySplashBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class SplashScreenActivity : BaseActivity() {

    @Inject
    lateinit var tripRepository: TripRepository

    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Parent job of every coroutine launched in scope. Cancelling it in onDestroy stops a pending
     * delay or navigation when the activity is destroyed before the checks finish.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppLogger.logger.log("onCreate")

        scope.launch {
            // Only this call leaves the main thread. Its Boolean result comes back to the main
            // dispatcher, where isLogged() and the navigation run.
            val tripDownloaded = withContext(Dispatchers.IO) { ensureTripDownloaded(tripRepository) }
            val isAlreadyLogged = authRepository.isLogged()
            AppLogger.logger.log("is Logged : $isAlreadyLogged tripDownloaded : $tripDownloaded")
            // Keeps the splash on screen for at least one second after both checks have finished.
            delay(1000)
            // Logged-in users go to the main screen once their trip is downloaded
            if ((tripDownloaded && isAlreadyLogged)  ||
                (BuildConfig.FLAVOR != "tma" && isAlreadyLogged)
            ) {
                // Reached when logged in and either the trip is downloaded or the flavor is not
                // "tma". For example, a "tma" build that is logged in but has no downloaded trip
                // goes to the login branch instead.
                val intent = Intent(
                    this@SplashScreenActivity,
                    MainActivity::class.java
                ).apply {
                    // CLEAR_TASK together with NEW_TASK clears the whole existing task, so Back
                    // from the main screen cannot return here.
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }

                startActivity(intent)
                finish()
                // Zero enter and exit animations make the switch to the main screen instant.
                overridePendingTransition(0, 0)
            } else {
                // Started without flags. The finish() that follows takes the splash out of the
                // back stack, so Back from login does not reopen it.
                startActivity(
                    Intent(
                        this@SplashScreenActivity,
                        LoginActivity::class.java
                    )
                )
                finish()
            }
        }
    }


    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
}
