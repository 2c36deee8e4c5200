package com.melretia.sensadb

import androidx.room.Dao
import androidx.room.Insert
import app.trip.model.DescriptionEntity

/**
 * Texts of park-db (step, excursion, service document and park page descriptions).
 */
@Dao
interface DescriptionDao {
    @Insert
    fun insertDescription(description: DescriptionEntity): Long

    @Insert
    fun insert(description: DescriptionEntity): Long
}
