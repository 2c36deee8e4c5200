package app.database

import app.database.AppDatabase

/** The component's marker binding over the messaging database; nothing reads it beyond the database it holds. */
class MarkerDao(val database: AppDatabase)
