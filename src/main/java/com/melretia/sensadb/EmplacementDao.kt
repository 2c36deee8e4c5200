package com.melretia.sensadb

import androidx.room.Dao
import androidx.room.Query
import app.trip.model.BoundaryEntity
import kotlinx.coroutines.flow.Flow

/**
 * Map layers (emplacements) of park-db whose GeoJSON file is still to download.
 */
@Dao
interface EmplacementDao {
    @Query("SELECT * FROM BoundaryEntity WHERE isDownloaded = 0")
    fun getEmplacementsNotDownloaded(): Flow<List<BoundaryEntity>>

    @Query("UPDATE BoundaryEntity SET path = :path, isDownloaded = 1 WHERE id = :id")
    fun updateFilePath(id: Long, path: String)
}
