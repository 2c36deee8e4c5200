/*
 * Handles rental messages for a tracker. For mty 35 it stores the ssid for the imei and, when the
 * ssid is non-empty, registers the Iridium token for the first user. For mty 32 it stores tra for
 * the imei, and an empty tra also clears the registered and activated flags. Both branches tell
 * the user the tracker was rented or returned. Any other mty changes nothing, and process returns
 * true in every case.
 */
package app.messaging.receiver

import com.melretia.sensamessaging.format.dto.MessageDTO
import app.database.AppDatabase
import app.renvivo.Notifier

class RentalHandler(
    database: AppDatabase,
    messageReceived: MessageDTO,
    notificationManager: Notifier,
) : MessageHandler(database, messageReceived, notificationManager) {

    override fun process(): Boolean {
        when (messageReceived.mty) {

            35 -> {
                // The ssid is written as is, null included, before the rented check.
                database.rentals().updateIridium(imei = imei, iridium = messageReceived.dta?.ssid)

                // Rented when the ssid is non-empty; a null or empty ssid means the tracker was
                // returned, whether or not the imei is given.
                val rented = !messageReceived.dta?.ssid.isNullOrEmpty()

                if (rented) {
                    val user = database.users().firstUser().executeAsOneOrNull()

                    if (user != null) {
                        // runBlocking holds the calling thread until registration ends. Its result
                        // is ignored, and registerIridiumToken catches exceptions, so a failed
                        // registration still leads to the notification.
                        kotlinx.coroutines.runBlocking {
                            registerIridiumToken(user, this@RentalHandler)
                        }
                    }
                }

                notifyUser(
                    title = "Rental Iridium",
                    message = if (rented) {
                        "Tracker rented : " + messageReceived.dta?.ssid
                    } else {
                        "Tracker returned"
                    },
                )
            }
            32 -> {
                database.rentals().updateRockstar(
                    rockstar = messageReceived.dta?.tra,
                    imei = imei
                )
                // These two updates take no imei, unlike the Rockstar update above.
                if(messageReceived.dta?.tra.isNullOrEmpty()) {
                    database.rentals().updateRegisteredToSem(registered = false)
                    database.rentals().updateActivated(activated = false)
                }
                notifyUser(
                    title = "Rental Rockstar",
                    message = if (messageReceived.dta?.tra.isNullOrEmpty()) {
                        "Tracker returned"
                    } else {
                        "Tracker rented : " + messageReceived.dta?.tra
                    },
                )

            }
        }
        // True whatever the mty, including types that no branch handles.
        return true

    }

    /**
     * Read from dta on each access, and null when dta or its imei is null.
     */
    val imei: String?
        get() = messageReceived.dta?.imei

}
