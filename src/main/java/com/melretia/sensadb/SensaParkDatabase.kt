/*
 * Room builds the park database from these entity classes and implements each DAO accessor; the
 * converter lets entities hold Calendar fields. Changing any entity's columns needs a higher
 * version and a migration, or Room refuses to open an existing database; exportSchema false writes
 * no schema file.
 */
package com.melretia.sensadb

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.trip.model.BoundaryEntity
import app.trip.model.CalendarEntity
import app.trip.model.DescriptionEntity
import app.trip.model.ExcursionEntity
import app.trip.model.ExcursionTagRef
import app.trip.model.ImageEntity
import app.trip.model.ParkBoundaryEntity
import app.trip.model.ParkEntity
import app.trip.model.ParkPageEntity
import app.trip.model.ServiceDocumentRef
import app.trip.model.ServiceEntity
import app.trip.model.Step
import app.trip.model.Trip
import db.ParkDao

/**
 * The park database ("park-db"): the downloaded trip and the park data. Room generates
 * SensaParkDatabase_Impl.
 */
@Database(
    entities = [
        Trip::class, Step::class, ServiceEntity::class, ServiceDocumentRef::class, ExcursionEntity::class,
        ExcursionTagRef::class, CalendarEntity::class, ImageEntity::class, DescriptionEntity::class,
        BoundaryEntity::class, ParkBoundaryEntity::class, ParkEntity::class, ParkPageEntity::class
    ],
    version = 1,
    exportSchema = false
)
@TypeConverters(CalendarConverter::class)
abstract class SensaParkDatabase : RoomDatabase() {
    /**
     * Room implements each accessor; TripImageStore, for one, takes its imageDao from here.
     */
    abstract fun tripDao(): TripDao
    abstract fun locationDao(): LocationDao
    abstract fun cacheDao(): CacheDao
    /**
     * ParkDao lives in another package but is served by this same database.
     */
    abstract fun parkDao(): ParkDao
    abstract fun imageDao(): ImageDao
    abstract fun descriptionDao(): DescriptionDao
    abstract fun emplacementDao(): EmplacementDao
}
