package com.melretia.sensa.ui.mytrip

import com.melretia.sensadb.SensaParkDatabase
import javax.inject.Inject

/** The trip screens' source of stored pictures (park-db); TripImageStoreProvider is the same. */
class TripImageStore @Inject constructor(database: SensaParkDatabase) {
    val imageSource = database.imageDao()
}

typealias TripImageStoreProvider = TripImageStore
