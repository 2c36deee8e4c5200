package com.melretia.sensa.ui.profile.setting

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AuthRepository
import app.repository.ParkRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import q9.StatusState
import rb.UserRow
import logging.AppLogger

class SettingViewModel(

    private val context: Context,

    private val authRepository: AuthRepository,

    private val preferences: ParkRepository,

): ViewModel() {

    /**
     * Null means no stored user, which also holds until the DAO first emits.
     */
    private val mutableUserState = MutableStateFlow<UserRow?>(null)

    val userState: StateFlow<UserRow?> = mutableUserState


    private val mutableStatusState = MutableStateFlow<StatusState>(StatusState.Idle)

    val statusState: StateFlow<StatusState> = mutableStatusState

    init {
        AppLogger.log("INIT")
        // Mirror the stored user into userState
        viewModelScope.launch {
            // This collection lasts for the ViewModel's lifetime. viewModelScope cancels it when
            // the ViewModel is cleared.
            authRepository.userDataDao.observeUser().collect { row ->
                mutableUserState.value = row
            }
        }
    }



    override fun onCleared() {
        AppLogger.log("onCleared")
        super.onCleared()
    }
}
