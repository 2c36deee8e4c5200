package app.database

import app.database.AppDatabase

/** The component's geometry binding over the messaging database; nothing reads it beyond the database it holds. */
class GeometryDao(val database: AppDatabase)
