/*
 * Room stores Calendar columns as epoch milliseconds; read values come back as GregorianCalendar
 * in the default time zone, so only the instant is kept.
 */
package com.melretia.sensadb

import androidx.room.TypeConverter
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Stores Calendar fields as epoch milliseconds.
 */
class CalendarConverter {
    @TypeConverter
    fun toMillis(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun toCalendar(millis: Long): Calendar = GregorianCalendar().apply { timeInMillis = millis }
}
