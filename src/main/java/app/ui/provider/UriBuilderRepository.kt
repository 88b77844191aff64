/*
 * Hands URI building for a route and query map to the wrapped UriBuilder, and returns itself as
 * its own provider.
 */
package app.ui.provider

import android.net.Uri
import app.route4.Route
import uri.UriBuilder

class UriBuilderRepository(
    private val dataSource: UriBuilder
) : ProviderOwner {

    override fun getProvider(): UriBuilderRepository = this

    fun buildUri(
        route: Route,
        queryMap: Map<String, String?>
    ): Uri {
        return dataSource.buildUri(route, queryMap)
    }
}
