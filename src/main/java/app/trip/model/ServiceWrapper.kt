package app.trip.model

/**
 * A service as shown in a trip list row.
 */
data class ServiceWrapper(
    val service: ServiceEntity
)
