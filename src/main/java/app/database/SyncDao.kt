package app.database

import app.database.AppDatabase

/** The component's sync binding over the messaging database; nothing reads it beyond the database it holds. */
class SyncDao(val database: AppDatabase)
