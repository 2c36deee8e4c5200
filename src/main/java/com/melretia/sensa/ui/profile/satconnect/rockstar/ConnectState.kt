package com.melretia.sensa.ui.profile.satconnect.rockstar

/** The tracker connection as the Rockstar screen shows it; actionState is the outcome of the last connect or disconnect. */
data class ConnectState(
    val connected: Boolean,
    val linked: Boolean,
    val name: String?,
    val mac: String?,
    val actionState: ActionState? = null,
)

/** A connect or disconnect request and its result (null while it runs). */
data class ActionState(val result: ConnectResult?)

data class ConnectResult(val code: ConnectResultStatus, val message: String? = null)

enum class ConnectResultStatus { CONNECTED, DISCONNECTED, FAILED }

/** Whether the tracker is activated (Rock7 activation completed). */
data class ActivationState(val activated: Boolean)

/** The rented tracker: its name and MAC address, and whether it is activated. */
data class RockstarRent(val rockstarName: String?, val macAddress: String?, val connected: Boolean)
