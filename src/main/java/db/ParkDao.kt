/*
 * A Room DAO for park-db. Its insert methods write boundaries, parks, pages and park-boundary
 * links, and its @Transaction queries read parks back with their related rows. The Flow queries
 * emit again whenever a table they read changes. getSpecieInformations is a single suspend read.
 */
package db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.trip.model.BoundaryEntity
import app.trip.model.ParkBoundaryEntity
import app.trip.model.ParkEntity
import app.trip.model.ParkPageEntity
import app.trip.model.ParkWithFiles
import app.trip.model.SpecieEmplacement
import app.trip.model.SpecieWithIcon
import app.trip.model.SpecieWithInformations
import kotlinx.coroutines.flow.Flow

/**
 * Parks, their map layers and their information items (species) in park-db. The plain insert
 * overloads are the same inserts under the names the second park-info mapper uses.
 */
@Dao
interface ParkDao {
    /**
     * Returns the new row id. With no conflict strategy Room uses ABORT, so a duplicate primary
     * key throws.
     */
    @Insert
    fun insertBoundary(boundary: BoundaryEntity): Long

    @Insert
    fun insert(boundary: BoundaryEntity): Long

    /**
     * Room's default ABORT strategy applies here too: inserting a park whose key exists already
     * throws.
     */
    @Insert
    fun insertPark(park: ParkEntity)

    @Insert
    fun insert(park: ParkEntity)

    /**
     * REPLACE: a page whose key exists already replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParkPage(page: ParkPageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(page: ParkPageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertParkBoundary(parkBoundary: ParkBoundaryEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(parkBoundary: ParkBoundaryEntity)

    /**
     * LIMIT 1 returns one row even when several parks share the name; no match emits null.
     */
    @Transaction
    @Query("SELECT * FROM ParkEntity WHERE name = :speciesName LIMIT 1")
    fun getSpecieEmplacement(speciesName: String): Flow<SpecieEmplacement?>

    @Transaction
    @Query("SELECT * FROM ParkBoundaryEntity")
    fun getAllParksWithFiles(): Flow<List<ParkWithFiles>>

    @Transaction
    @Query("SELECT * FROM ParkEntity")
    fun getAllSpecieWithIcons(): Flow<List<SpecieWithIcon>>

    /**
     * speciesType is compared with the kind column; a value with no match emits an empty list.
     */
    @Transaction
    @Query("SELECT * FROM ParkEntity WHERE kind = :speciesType")
    fun getSpeciesByType(speciesType: Int): Flow<List<SpecieWithIcon>>

    @Transaction
    @Query("SELECT * FROM ParkEntity WHERE name = :speciesName LIMIT 1")
    suspend fun getSpecieInformations(speciesName: String): SpecieWithInformations?
}
