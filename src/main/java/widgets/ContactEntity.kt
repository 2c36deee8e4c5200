package widgets

/** One TrackerRental row, under EntityRowFactory9's names. */
data class ContactEntity(
    val id: Long,
    val name: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
    val favorite: Boolean,
    val lookupKey: String,
    val selected: Boolean,
    val synced: Boolean,
)
