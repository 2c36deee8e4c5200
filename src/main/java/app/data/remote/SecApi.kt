/*
 * Declares the endpoints of the second Retrofit backend, covering authentication, park, people,
 * map and message data, plus image upload and reports. Each call returns Retrofit's Response, so
 * callers read the HTTP status and body themselves. If its client carries AuthInterceptor in
 * session mode, only the authenticate POST, whose path contains /auth, is sent without the stored
 * token.
 */
package app.data.remote

import com.melretia.sensa.data.remote.model.GeometryResponse
import com.melretia.sensa.data.remote.model.MetadataResponse
import com.melretia.sensa.data.remote.model.SecAuthBody
import com.melretia.sensa.data.remote.model.SecAuthResponse
import com.melretia.sensa.data.remote.model.SecEventResponse
import com.melretia.sensa.data.remote.model.SecMessageReport
import com.melretia.sensa.data.remote.model.SecMessageResponse
import com.melretia.sensa.data.remote.model.SecParkInfoResponse
import com.melretia.sensa.data.remote.model.SecPersonResponse
import com.melretia.sensa.data.remote.model.SecVeldaNor
import com.melretia.sensa.data.remote.model.StaffResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SecApi {
    /**
     * These paths have no leading slash, so Retrofit appends them to the base URL's path instead
     * of replacing that path.
     */
    @POST("auth")
    suspend fun authenticate(@Body body: SecAuthBody): Response<SecAuthResponse>

    @GET("metadatas/{parkId}")
    suspend fun getMetadata(@Path("parkId") parkId: Int): Response<MetadataResponse>

    @GET("parkinfos")
    suspend fun getAllParkInfos(): Response<SecParkInfoResponse>

    @GET("parkinfos/{parkId}")
    suspend fun getParkInfo(@Path("parkId") parkId: Int): Response<SecParkInfoResponse>

    @GET("users/persons")
    suspend fun getPersons(): Response<SecPersonResponse>

    @GET("users/staffs/{parkId}")
    suspend fun getStaffs(@Path("parkId") parkId: Int): Response<StaffResponse>

    /**
     * These ids are text rather than the Int park ids used elsewhere, and Retrofit URL-encodes
     * either kind into the path.
     */
    @GET("maps/{parkId}/{layerId}")
    suspend fun getGeometry(@Path("parkId") parkId: String, @Path("layerId") layerId: String): Response<GeometryResponse>

    @GET("maps/{layerId}")
    suspend fun getMapLayer(@Path("layerId") layerId: String): Response<String>

    /**
     * Both values become query parameters, so messageType 3 with limit 20 requests
     * messages/events?mty=3&limit=20.
     */
    @GET("messages/events")
    suspend fun getMessageEvents(@Query("mty") messageType: Int, @Query("limit") limit: Int): Response<SecEventResponse>

    @GET("messages/events/{eventId}")
    suspend fun getMessageEvent(@Path("eventId") eventId: String): Response<SecMessageResponse>

    /**
     * Each RequestBody part is sent as a form field named by its annotation, while the file part
     * takes its name and filename from how the MultipartBody.Part was built.
     */
    @Multipart
    @POST("images")
    suspend fun uploadImage(@Part file: MultipartBody.Part,
                            @Part("sid") sid: RequestBody,
                            @Part("mid") mid: RequestBody,
                            @Part("pho") filename: RequestBody,
                            @Part("eid") eid: RequestBody,
                            @Part("fwd") fwd: RequestBody): Response<ResponseBody>

    /**
     * Uses the same path as reportVeldaNor; the two calls differ only in body type.
     */
    @POST("messages/report/{userId}")
    suspend fun reportMessage(@Path("userId") userId: String, @Body secMessageReport: SecMessageReport): Response<ResponseBody>

    @POST("messages/report/{userId}")
    suspend fun reportVeldaNor(@Path("userId") userId: String, @Body veldaNor: SecVeldaNor): Response<ResponseBody>
}
