package com.melretia.sensa.ui

/**
 * The current satellite rental as the main screen shows it: the tracker it is connected to, if
 * any, and whether a tracker is rented.
 */
data class AppAlert(val satConnectId: String?, val rented: Boolean)
