package app.database


/**
 * Builds TrackerRental in declared order. id, lookupKey and the three flags must be non-null.
 */
internal object EntityRowFactory9 {
    operator fun invoke(
        id: Long,
        name: String?,
        email: String?,
        phone: String?,
        address: String?,
        favorite: Boolean,
        lookupKey: String,
        selected: Boolean,
        synced: Boolean
    ) = TrackerRental(
        id,
        name,
        email,
        phone,
        address,
        favorite,
        lookupKey,
        selected,
        synced
    )
}
