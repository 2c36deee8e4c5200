package q9

/** The push-token registration as the settings screen shows it. */
sealed class StatusState {
    object Idle : StatusState()
    object Registered : StatusState()
}
