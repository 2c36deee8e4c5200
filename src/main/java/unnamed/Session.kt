package unnamed

import com.melretia.sensadb.SensaParkDatabase
import javax.inject.Inject

/** The trip screens' source of stored pictures (park-db); SessionProvider is the same. */
class Session @Inject constructor(database: SensaParkDatabase) {
    val imageSource = database.imageDao()
}

typealias SessionProvider = Session
