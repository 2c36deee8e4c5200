/*
 * Writes the downloaded trip row by row, through REPLACE or plain inserts, and reads it back as
 * the single current trip, its services by date, and description pages.
 */
package com.melretia.sensadb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.trip.model.CalendarEntity
import app.trip.model.ExcursionEntity
import app.trip.model.ExcursionTagRef
import app.trip.model.ServiceDocumentRef
import app.trip.model.ServiceEntity
import app.trip.model.SpecieInformation
import app.trip.model.Step
import app.trip.model.Trip
import app.trip.model.TripWithSteps

/**
 * The downloaded trip: its row, services, steps, excursions and calendar (park-db).
 */
@Dao
interface TripDao {
    /**
     * REPLACE deletes any row with the same key and inserts this one, so saving a trip again
     * overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTrip(trip: Trip)

    /**
     * Matches by primary key; with no matching row nothing changes.
     */
    @Update
    fun updateTrip(trip: Trip)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertService(service: ServiceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertServiceDocument(ref: ServiceDocumentRef)

    /**
     * Returns the new row id; a clashing key aborts instead of replacing.
     */
    @Insert
    fun insertStep(step: Step): Long

    @Insert
    fun insertExcursion(excursion: ExcursionEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExcursionTag(ref: ExcursionTagRef)

    @Insert
    fun insertCalendar(calendar: CalendarEntity)

    /**
     * Reads one trip, or null when the table is empty; the transaction keeps the trip and its
     * related rows read together.
     */
    @Transaction
    @Query("SELECT * FROM Trip LIMIT 1")
    suspend fun currentTrip(): TripWithSteps?

    @Query("DELETE FROM Trip")
    fun deleteAll()

    @Query("SELECT * FROM ServiceEntity ORDER BY dateFrom")
    suspend fun services(): List<ServiceEntity>

    /** The service's own description, as its first page, then its documents. */
    @Transaction
    @Query("SELECT NULL AS id, -1 AS `order`, description AS text, imageId FROM ServiceEntity WHERE id = :serviceId " +
        "UNION ALL SELECT * FROM DescriptionEntity WHERE id IN (SELECT descriptionId FROM ServiceDocumentRef WHERE serviceId = :serviceId) ORDER BY `order`")
    /**
     * The union pairs columns by position, so DescriptionEntity's columns must line up with id,
     * order, text, imageId; order -1 puts the service row ahead of any document with a higher
     * order.
     */
    suspend fun serviceInformation(serviceId: Long): List<SpecieInformation>

    @Transaction
    @Query("SELECT * FROM DescriptionEntity WHERE id IN (SELECT descriptionId FROM ExcursionEntity WHERE id = :excursionId)")
    suspend fun excursionInformation(excursionId: Long): List<SpecieInformation>

    @Transaction
    @Query("SELECT * FROM DescriptionEntity WHERE id = :descriptionId")
    suspend fun information(descriptionId: Long): List<SpecieInformation>
}
