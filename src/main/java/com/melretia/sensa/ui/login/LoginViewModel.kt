/*
 * Each Login event launches one coroutine in viewModelScope that calls the datasource, downloads
 * the trip from any returned data, and then publishes a Result.
 */
package com.melretia.sensa.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.remote.EtpDatasource
import app.repository.TripRepository
import kotlinx.coroutines.launch

/**
 * Logs the traveller in at ETP and downloads their trip; loginState holds the outcome, a refusal as
 * [UnauthorizedFailure].
 */
class LoginViewModel(private val etpDatasource: EtpDatasource, private val tripRepository: TripRepository) : ViewModel() {
    private val _loginState = MutableLiveData<Result<*>>()
    val loginState: LiveData<Result<*>> = _loginState

    fun onEvent(event: LoginState.Event) {
        when (event) {
            is LoginState.Event.Login -> viewModelScope.launch {
                val resource = etpDatasource.login(event.login, event.password)
                // Runs whenever data is present, before the status check below, and the result
                // waits for the download.
                resource.data?.let { tripRepository.downloadTrip(it) }
                // Only status 1 succeeds; otherwise the failure's list holds the message, or is
                // empty when the message is null.
                _loginState.value = if (resource.status == 1) Result.success(resource.data)
                else Result.failure<Any>(UnauthorizedFailure(UnauthorizedFailure.ErrorBody(listOfNotNull(resource.message))))
            }
        }
    }
}
