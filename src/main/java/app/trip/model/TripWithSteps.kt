package app.trip.model

/**
 * Groups a trip with its steps, each step carrying its own excursions.
 */
data class TripWithSteps(
    val trip: Trip,
    val steps: List<StepWithExcursions>

)
