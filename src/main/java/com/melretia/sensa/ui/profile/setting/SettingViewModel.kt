/*
 * Exposes the stored user and a push-registration status to the settings screen, and runs the
 * fake-location and logout actions. Both read-only StateFlows wrap private mutable ones. One DAO
 * flow collected from init writes to both of them for every row. activateFakeLocation runs its
 * action on the IO dispatcher. logout clears trips on IO and only then opens the login activity.
 */
package com.melretia.sensa.ui.profile.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AuthRepository
import app.repository.ParkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.state.StatusState
import app.database.UserRow
import android.content.Intent
import app.repository.ActivateFakeLocationAction
import app.repository.ClearAllTrips
import app.repository.TripRepository
import com.melretia.sensa.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

class SettingViewModel(

    private val context: Context,

    private val authRepository: AuthRepository,

    private val parkRepository: ParkRepository,

    private val tripRepository: TripRepository,

): ViewModel() {

    /**
     * Null until the DAO flow emits its first row.
     */
    private val mutableUserState = MutableStateFlow<UserRow?>(null)

    val userState: StateFlow<UserRow?> = mutableUserState


    private val mutableStatusState = MutableStateFlow<StatusState>(StatusState.Idle)

    val statusState: StateFlow<StatusState> = mutableStatusState

    init {
        AppLogger.log("INIT")
        // Mirror the stored user into userState
        viewModelScope.launch {
            // Runs for the life of viewModelScope; each row updates both flows together, so a null
            // row sets status to Idle.
            authRepository.userDataDao.createFlow().collect { row ->
                mutableUserState.value = row
                // The User row's pushTokenRegistered column is read as UserRow.isPushTokenRegistered.
                mutableStatusState.value = if (row?.isPushTokenRegistered == true) StatusState.Registered else StatusState.Idle
            }
        }
    }

    fun activateFakeLocation(enabled: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        // Builds the action and calls its invoke operator on the IO dispatcher; the fragment
        // ignores the returned Job.
        ActivateFakeLocationAction(authRepository, enabled)()
    }

    /** Clears the stored trips and user, then opens the login screen in a new task. */
    fun logout() = viewModelScope.launch {
        // withContext suspends until the trips are cleared, so the login screen opens only
        // afterwards.
        withContext(Dispatchers.IO) { ClearAllTrips(tripRepository)() }
        // NEW_TASK is needed to start an activity from a non-Activity context; CLEAR_TASK removes
        // the existing task so back navigation cannot return here.
        context.startActivity(Intent(context, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onCleared() {
        AppLogger.log("onCleared")
        super.onCleared()
    }
}
