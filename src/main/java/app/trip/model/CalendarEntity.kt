package app.trip.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * One event of a park's calendar day; parkId is the park's EPP id.
 */
@Entity
data class CalendarEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val date: Calendar,
    val event: Int,
    val parkId: Int
)
