package app.database

/** One TrackerRental row, under EntityRowFactory9's names. */
data class TrackerRental(
    val id: Long,
    val name: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
    val favorite: Boolean,
    val lookupKey: String,
    val selected: Boolean,
    val synced: Boolean,
) {
    /** An Iridium GO is rented (its SSID is known), else a RockSTAR. */
    val isGo get() = !name.isNullOrEmpty()
    val goSatId get() = name
    val satId get() = phone
    val satSerial get() = email

    /** The RockSTAR to connect to (its name), if one is rented. */
    val satConnectId get() = phone
    val rented get() = !email.isNullOrEmpty()
}
