package com.melretia.sensa.ui.login

/** A refused login; its body holds the server's messages. */
class UnauthorizedFailure(val errorBody: ErrorBody?) : Exception(errorBody?.errors?.firstOrNull()) {
    class ErrorBody(val errors: List<String>)
}
