package app.database


/**
 * Builds TrackerRental in declared order. id, senderId and the three flags must be non-null.
 */
internal object TrackerRentalFactory {
    operator fun invoke(
        id: Long,
        iridiumSSID: String?,
        iridiumIMEI: String?,
        rockstarName: String?,
        rockstarMac: String?,
        isRock7activated: Boolean,
        senderId: String,
        satTrackerRegisteredToSEM: Boolean,
        satTrackerRegisteredToEtp: Boolean
    ) = TrackerRental(
        id,
        iridiumSSID,
        iridiumIMEI,
        rockstarName,
        rockstarMac,
        isRock7activated,
        senderId,
        satTrackerRegisteredToSEM,
        satTrackerRegisteredToEtp
    )
}
