package com.melretia.sensa.ui.login

/** What the login screen asks of its view model. */
sealed class LoginState {
    sealed class Event {
        data class Login(val login: String, val password: String) : Event()
    }
}
