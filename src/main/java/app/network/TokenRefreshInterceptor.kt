/*
 * Checks each response body for a token-refresh reply. When that reply's retry flag is set and the
 * request was not to the auth endpoint itself, it calls the callback's onAction. The response is
 * returned as received.
 */
package app.network

import app.callbacks.Callback
import com.lanretix.naviwalkplus.infra.response.auth.AuthResponse
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor(
    private val authRepository: Callback,
    private val serviceUrlProvider: ServiceUrlProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // peekBody copies the body without consuming it, so later readers still get it; bodies
        // that don't decode as a refresh reply, including ones with unknown keys under the default
        // Json, yield null and are ignored.
        response.peekBody(Long.MAX_VALUE).string()
            .let {
                try {
                    Json.decodeFromString(AuthResponse.AuthTokenRefreshResponse.serializer(), it)
                } catch (e: SerializationException) {
                    null
                }
            }?.also {
                if (it.retry) {
                    val authUrl = serviceUrlProvider.getImageUri()
                        .buildUpon().appendEncodedPath("auth").build()
                    // With the default host the skipped path is /google_naviwalkplus/plus/auth, so
                    // a retry reply from that request does not trigger onAction again.
                    if (request.url.encodedPath != authUrl.encodedPath) {
                        authRepository.onAction()
                    }
                }
            }

        return response
    }
}
