/*
 * Room loads a Step with every excursion row whose stepId equals the step's stepId.
 */
package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

data class StepWithExcursions(
    @Embedded val step: Step,
    @Relation(entity = ExcursionEntity::class, parentColumn = "stepId", entityColumn = "stepId")
    val excursions: List<Excursion>
)
