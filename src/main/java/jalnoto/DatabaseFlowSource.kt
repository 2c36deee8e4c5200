package jalnoto

import a2.n0_2
import mb.AppDatabase

class DatabaseFlowSource constructor(val database: AppDatabase) {
	/**
	 * Each call builds a new flow from the current-user query; nothing is cached.
	 */
	fun createFlow() =
		n0_2.y1(
			n0_2.Q1(
				database
					.userQueries()
					.currentUser()
			)
		)
}
