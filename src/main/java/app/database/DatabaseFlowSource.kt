/*
 * Exposes the current user query as a flow that re-emits on each table change, emitting null while
 * no user row exists.
 */
package app.database

import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import app.database.AppDatabase

class DatabaseFlowSource constructor(val database: AppDatabase) {
	fun createFlow() =
		database
			.userQueries()
			.currentUser()
			.asFlow()
			.mapToOneOrNull()
}
