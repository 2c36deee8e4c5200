package app.trip.model

/**
 * Groups a step with its excursions; the excursion list may be empty.
 */
data class StepWithExcursions(
    val step: Step,
    val excursions: List<Excursion>
)
