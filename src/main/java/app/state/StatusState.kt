package app.state

/** The push-token registration as the settings screen shows it. */
sealed class StatusState {
    object Idle : StatusState()
    object Registered : StatusState()
}
