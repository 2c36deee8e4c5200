/*
 * Uses the same stepId relation as StepWithExcursions, but reads each excursion as
 * ExcursionWithIcon.
 */
package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

data class StepWithExcursionsIcon(
    @Embedded val step: Step,
    @Relation(entity = ExcursionEntity::class, parentColumn = "stepId", entityColumn = "stepId")
    val excursions: List<ExcursionWithIcon>
)
