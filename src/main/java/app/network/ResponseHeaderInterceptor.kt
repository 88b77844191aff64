/*
 * Once a response arrives, checks whether its request went to one of the ServiceHost hosts. If so,
 * it reads the known auth header fields from the response into a map keyed by HeaderField. The
 * non-empty entries go both to the remote repository's sendHeaders and to the secondary location's
 * saveTags, together with the current login state. The response is returned unchanged whether or
 * not a host matched.
 */
package app.network

import com.lanretix.naviwalkplus.domainmodel.auth.HeaderField
import app.api.ServiceHost
import app.auth5.AuthRepositoryProviders
import app.coroutines.CoroutineLauncher
import app.repository2.LocationStatePair
import auth2.AuthSession
import okhttp3.Interceptor
import okhttp3.Response

class ResponseHeaderInterceptor(
    private val preferences: AuthRepositoryProviders,
    private val sessionStore: LocationStatePair,
    private val userDataStore: AuthSession
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val responseHeaders = response.headers

        for (target in ServiceHost.values()) {
            val hostname = target.hostName
            if (request.url.host == hostname) {
                CoroutineLauncher.execute {
                    enumValues<HeaderField>().associateWith<HeaderField, String?> {
                        // Response header name read for each field
                        val headerName = when (it.ordinal) {
                            0 -> "NTCookie"
                            1 -> "x-ntj-user-auth-token"
                            2 -> "x-ntj-user-aid"
                            3 -> "x-ntj-user-payment-type"
                            4 -> "x-ntj-user-token-jti"
                            5 -> "x-ntj-user-token-expires"
                            6 -> "x-up-user-course-type"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        responseHeaders[headerName]
                    }.filterValues { !it.isNullOrEmpty() }.let {
                        preferences.getRemoteRepository().sendHeaders(it as Map<HeaderField, String>)
                        sessionStore.secondaryLocation().saveTags(
                            it as Map<HeaderField, String>,
                            userDataStore.isLoggedIn()
                        )
                    }
                }
                // Stops after the first exact host match, so the headers are stored at most once
                // per response.
                break
            }
        }

        return response
    }
}
