/*
 * Builds a request URI by appending the route type's path, without encoding, to the provider's
 * image URI, then adding each query-map entry as an encoded query parameter.
 */
package api

import android.net.Uri
import app.network.ServiceUrlProvider
import app.route4.Route
import uri.UriBuilder

/**
 * 種類とクエリパラメータからリクエスト用の URI を生成する
 */
class UriRequestBuilder(private val provider: ServiceUrlProvider) : UriBuilder {
    override fun buildUri(type: Route, queryMap: Map<String, String>): Uri {
        val builder = provider.getImageUri()
            .buildUpon()
            .appendEncodedPath(type.path)
        queryMap.forEach { builder.appendQueryParameter(it.key, it.value) }
        return builder.build()
    }
}
