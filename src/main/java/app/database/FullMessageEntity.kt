package app.database

import java.util.GregorianCalendar

/** One alert with its Message and its icon (the 27-column alert read). */
data class FullMessageEntity(
    val localId: Long,
    val title: String,
    val description: String?,
    val geometry: String,
    val solved: Boolean,
    val isRead: Boolean,
    val iconId: Long?,
    val radius: Double?,
    val metadataRef: Long?,
    val messageId: Long,
    val type: Int,
    val senderId: String,
    val parkId: Int,
    val transmissionType: Int,
    val creationDate: GregorianCalendar,
    val sendDate: GregorianCalendar,
    val latitude: Double,
    val longitude: Double,
    val rockstarId: Long?,
    val iridiumId: String?,
    val conversationId: Long?,
    val remoteId: Long?,
    val iconLocalId: Long?,
    val iconName: String?,
    val iconPath: String?,
    val iconUrl: String?,
    val iconDownloaded: Boolean?,
)
