/*
 * Adds an Authorization header to outgoing OkHttp requests, and the constructor used decides where
 * the value comes from. With a session store, each request reads the stored token at send time,
 * and POSTs whose URL contains /auth pass through unchanged. With no arguments, every request gets
 * a fixed value behind a Bearer prefix.
 */
package app.data.remote

import okhttp3.Interceptor
import okhttp3.Response
import session.SessionStore

class AuthInterceptor : Interceptor {
    // 0: session token from the session store, 1: fixed bearer token
    val mode: Int
    val data: Any

    constructor(sessionStore: SessionStore) {
        mode = 0
        data = sessionStore
    }

    constructor() {
        mode = 1
        data = "YOUR_BEARER_TOKEN"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return when (mode) {
            0 -> {
                if (request.url.toString().contains("/auth")
                    && request.method.equals("post", ignoreCase = true)
                )
                    chain.proceed(request)
                else {
                    // The stored token becomes the whole header value, with no Bearer prefix, and
                    // header() replaces any Authorization header already on the request.
                    val token = (data as SessionStore).preferences.getString("sec_token", null).toString()
                    val authRequest = request.newBuilder()
                        .header("Authorization", token)
                        .build()
                    chain.proceed(authRequest)
                }
            }
            else -> {
                val authRequest = request.newBuilder()
                    .header("Authorization", "Bearer ${data as String}")
                    .build()
                chain.proceed(authRequest)
            }
        }
    }
}
