package app.trip.model

/**
 * Like StepWithExcursions, but each excursion also carries its icon.
 */
data class StepWithExcursionsIcon(
    val step: Step,
    val excursions: List<ExcursionWithIcon>
)
