package app.database

/** One TrackerRental row. */
data class TrackerRental(
    val id: Long,
    val iridiumSSID: String?,
    val iridiumIMEI: String?,
    val rockstarName: String?,
    val rockstarMac: String?,
    val isRock7activated: Boolean,
    val senderId: String,
    val satTrackerRegisteredToSEM: Boolean,
    val satTrackerRegisteredToEtp: Boolean,
) {
    /** An Iridium GO is rented (its SSID is known), else a RockSTAR. */
    val isGo get() = !iridiumSSID.isNullOrEmpty()
    val goSatId get() = iridiumSSID
    val satId get() = rockstarName
    val satSerial get() = iridiumIMEI

    /** The RockSTAR to connect to (its name), if one is rented. */
    val satConnectId get() = rockstarName
    val rented get() = !iridiumIMEI.isNullOrEmpty()
}
