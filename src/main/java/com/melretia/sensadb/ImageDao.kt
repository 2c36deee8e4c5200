/*
 * Image rows are inserted, listed by getImagesNotDownloaded while pending, and marked by
 * updateImagePath once their file is stored, which drops them from that flow's next emission.
 */
package com.melretia.sensadb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.trip.model.ImageDownload
import app.trip.model.ImageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Pictures of park-db: stored with their address, then downloaded into a file named after them.
 */
@Dao
interface ImageDao {
    /**
     * With the default conflict strategy, a clashing key aborts the insert.
     */
    @Insert
    fun insertImage(image: ImageEntity): Long?

    @Insert
    fun insert(image: ImageEntity): Long?

    @Query("SELECT name AS imageId, url AS filePath FROM ImageEntity WHERE isDownloaded = 0 AND url != ''")
    fun getImagesNotDownloaded(): Flow<List<ImageDownload>>

    /**
     * Matches by name, so every row with that name is marked.
     */
    @Query("UPDATE ImageEntity SET path = :filePath, isDownloaded = 1 WHERE name = :imageId")
    fun updateImagePath(imageId: String, filePath: String)

    @Query("SELECT * FROM ImageEntity WHERE id IN (:ids)")
    fun getImagesByIds(ids: List<Long>): Flow<List<ImageEntity>>

    @Query("SELECT * FROM ImageEntity WHERE id IN (:ids)")
    fun getImages(ids: List<Long>): Flow<List<ImageEntity>>
}
