/*
 * Adapts the table's column-named values to UserRow, passing each one through unchanged and in the
 * same order.
 */
package app.database


@Suppress("UNCHECKED_CAST")
internal object UserRowFactory : (Long, String?, String?, String?, String?, Int, Double, Double, Int, String?, Boolean, Boolean, Boolean, Boolean, String?, Long?) -> UserRow {

	/**
	 * Only the names change: localId becomes id, currentParkId parkId, etpId userId, logged
	 * isLoggedIn, registeredToSem isRegistered and fakeLocationActivated isFakeLocationEnabled.
	 */
	override fun invoke(
		localId: Long,
		semId: String?,
		firstName: String?,
		lastName: String?,
		email: String?,
		currentParkId: Int,
		currentLatitude: Double,
		currentLongitude: Double,
		etpId: Int,
		globalEid: String?,
		logged: Boolean,
		registeredToSem: Boolean,
		pushTokenRegistered: Boolean,
		fakeLocationActivated: Boolean,
		qrCodePath: String?,
		lastSyncTimeStamp: Long?,
	): UserRow {
		return UserRow(
			localId,
			semId,
			firstName,
			lastName,
			email,
			currentParkId,
			currentLatitude,
			currentLongitude,
			etpId,
			globalEid,
			logged,
			registeredToSem,
			pushTokenRegistered,
			fakeLocationActivated,
			qrCodePath,
			lastSyncTimeStamp,
		)
	}
}
