package app.trip.model

/**
 * Groups a species record with its information entries; the list may be empty.
 */
data class SpecieWithInformations(
    val specie: ParkEntity,
    val informations: List<SpecieInformation>
)
