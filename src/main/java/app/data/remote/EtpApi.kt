/*
 * Declares the Retrofit endpoints that EtpDatasource calls: a form-encoded login, a trip lookup
 * addressed by traveller and trip path segments, and a raw picture download.
 */
package app.data.remote

import com.melretia.sensa.data.remote.model.LoginResponse
import com.melretia.sensa.data.remote.model.TripResponseDTO
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface EtpApi {
    @FormUrlEncoded
    @POST("api/trips/list")
    suspend fun login(@Field("email") email: String,
                      @Field("password") password: String):Response<LoginResponse>

    @GET("api/trips/{travellerId}/{tripId}/mobile")
    suspend fun getTripDetails(@Path("travellerId") travellerId: String,
                               @Path("tripId") tripId: String):Response<TripResponseDTO>

    @GET
    suspend fun downloadPicture(@Url pictureUrl: String):Response<ResponseBody>
}
