package com.melretia.sensadb

import androidx.room.Dao

/**
 * Provided by the app container (park-db); nothing queries it yet.
 */
@Dao
interface CacheDao
