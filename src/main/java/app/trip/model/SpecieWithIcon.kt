package app.trip.model

/**
 * Pairs a species record with its icon; icon is null when absent.
 */
data class SpecieWithIcon(
    val specie: ParkEntity,
    val icon: ImageEntity?
)
