/*
 * Declares SEM's endpoints as Retrofit suspend functions that return the raw Response, so callers
 * check the status code themselves. Retrofit does not throw for an error status here, but network
 * failures still throw. The companion builds the client lazily with a Moshi converter and a
 * default OkHttp client. getInstance always hands back that one shared instance, while create
 * builds a new one on every call.
 */
package app.api

import com.melretia.sensamessaging.api.model.sem.PushTokenMessage
import com.melretia.sensamessaging.api.model.sem.SatTokenMessage
import com.melretia.sensamessaging.api.model.sem.SemResponse
import com.melretia.sensamessaging.api.model.sem.UserMessage
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * SEM, the messaging server: user and token registration, and the messages the app sends.
 * Success is exactly HTTP 200.
 */
interface MessageApi {
    /**
     * semId is inserted into the path, and the UserMessage body is turned into JSON by the Moshi
     * converter.
     */
    @POST("users/{semId}")
    suspend fun registerUser(@Path("semId") semId: String, @Body user: UserMessage): Response<ResponseBody>

    @POST("users/{userId}/tokens/push")
    suspend fun sendPushToken(@Path("userId") userId: String, @Body body: PushTokenMessage): Response<ResponseBody>

    /**
     * The token string is sent unchanged as the Authorization header, so any scheme prefix must
     * already be part of it.
     */
    @POST("tokens/sat")
    suspend fun sendSatToken(@Header("Authorization") token: String, @Body body: SatTokenMessage): Response<ResponseBody>

    /**
     * body is a MessagePack-packed MessageDTO.
     */
    @POST("messages")
    suspend fun sendMessage(@Body body: RequestBody): Response<SemResponse>

    companion object {
        // Built on the first getInstance call; the default lazy is synchronized, so concurrent
        // first calls still get one instance.
        private val shared: MessageApi by lazy { create() }

        fun getInstance(): MessageApi = shared

        // The base URL comes from the system property sensa.sem.url, with a fallback default.
        // Retrofit rejects a base URL whose path does not end in a slash, so a value set through
        // the property needs one.
        fun create(): MessageApi = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .client(OkHttpClient.Builder().build())
            .baseUrl(System.getProperty("sensa.sem.url", "http://sem.example/"))
            .build()
            .create(MessageApi::class.java)
    }
}
