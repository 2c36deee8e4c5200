/*
 * Turns each EtpApi call into a Resource so callers never handle exceptions or raw HTTP responses.
 * An HTTP failure, a missing body, a nonzero result field or a thrown exception each become status
 * 2 with a message. A zero result becomes status 1 carrying the body's message, cast to its
 * success type.
 */
package app.data.remote

import com.melretia.sensa.data.remote.model.LoginMessage
import com.melretia.sensa.data.remote.model.TripMessage
import common.Resource
import logging.AppLogger

class EtpDatasource(val api: EtpApi) {
    suspend fun getTrip(travellerId: String, tripId: String): Resource<TripMessage.TripSuccess> {
        return try {
            val result = api.getTripDetails(travellerId, tripId)
            if (result.isSuccessful) {
                result.body()?.let {
                    if (it.result == 0)
                        // With result 0 but a null message, this Resource carries null data,
                        // whereas login rejects that case.
                        Resource(1, it.message as TripMessage.TripSuccess?, null)
                    else
                        Resource<TripMessage.TripSuccess>(2, null, (it.message as TripMessage.TripError?)?.value ?: "Unknown error")
                }
                    ?: Resource(2, null, "Unknown error")
            } else {
                Resource(2, null, "Error try again")
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            Resource(2, null, "Please check your network connection")
        }
    }

    suspend fun login(email: String, password: String): Resource<LoginMessage.LoginSuccess> {
        return try {
            val result = api.login(email, password)
            if (result.isSuccessful) {
                result.body()?.let {
                    if (it.result == 0)
                        // If the success message is null, requireNotNull throws, and the catch
                        // below turns that into the network-connection message.
                        Resource(1, requireNotNull(it.message as LoginMessage.LoginSuccess?), null)
                    else
                        Resource<LoginMessage.LoginSuccess>(2, null, (it.message as LoginMessage.LoginError?)?.value ?: "Unknown error")
                }
                    ?: Resource(2, null, "Unknown error")
            } else {
                Resource(2, null, "Error try again")
            }
        } catch (e: Exception) {
            AppLogger.log(e)
            Resource(2, null, "Please check your network connection")
        }
    }
}
