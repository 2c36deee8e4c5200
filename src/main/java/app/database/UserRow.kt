/*
 * The local user's row as read from the User table, with a display name built from both name
 * parts.
 */
package app.database

/** The local user (table User). */
data class UserRow(
    val id: Long,
    val semId: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val parkId: Int,
    val latitude: Double,
    val longitude: Double,
    val userId: Int,
    val globalEid: String?,
    val isLoggedIn: Boolean,
    val isRegistered: Boolean,
    val isPushTokenRegistered: Boolean,
    val isFakeLocationEnabled: Boolean,
    val qrCodePath: String?,
    val lastSyncTimeStamp: Long?,
) {
    /**
     * A null part shows as the text null: firstName A with lastName null gives A null.
     */
    val name: String get() = "$firstName $lastName"
}
