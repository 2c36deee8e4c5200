package app.repository

/**
 * The outcome of a local message write: operation code 1 on success, the written id as text in
 * payload, or an error.
 */
data class SaveResult(val operationCode: Int, val payload: Any?, val error: String?) {
    val status get() = operationCode
    val data get() = payload
}
