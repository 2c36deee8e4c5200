/*
 * Room loads a Trip with its Steps matched by stepTripId, each with its excursions.
 */
package app.trip.model

import androidx.room.Embedded
import androidx.room.Relation

data class TripWithSteps(
    @Embedded val trip: Trip,
    @Relation(entity = Step::class, parentColumn = "tripId", entityColumn = "stepTripId")
    val steps: List<StepWithExcursions>

)
