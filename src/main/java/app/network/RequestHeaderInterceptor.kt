/*
 * Rewrites each outgoing OkHttp request so it asks for the connection to be closed and carries the
 * header pairs from the source's cached settings, then passes it down the chain.
 */
package app.network

import app.coroutines.CoroutineLauncher
import domain.repository.UserApi
import okhttp3.Interceptor
import okhttp3.Response

class RequestHeaderInterceptor(
    private val requestHeaderDataSource: UserApi,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // addHeader appends rather than replaces, so a Connection header already on the request is
        // kept alongside this one.
        requestBuilder.addHeader("Connection", "close")

        // Adds the headers supplied by the data source before the request proceeds
        CoroutineLauncher.execute {
            requestHeaderDataSource.getCachedSettings()
                .forEach { requestBuilder.addHeader(it.key, it.value) }
        }

        return chain.proceed(requestBuilder.build())
    }
}
