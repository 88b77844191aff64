package app.usecase.web

import android.net.Uri
import app.repository2.LocalDataSourceHolder

class ServerUrlProvider(val repository: LocalDataSourceHolder) : UrlProvider {

    override fun asUrlProvider(): ServerUrlProvider = this

    fun baseUrl(): String = repository.dataSource.title

    fun resolveUrl(uri: Uri): Uri {
        // If the URL doesn't have a scheme, assume it's a relative path and construct an absolute URI
        return if (uri.scheme.isNullOrEmpty()) {
            // Joined as is with no separator, so the server URL or the path must supply the slash.
            Uri.parse("${repository.dataSource.title}$uri")
        } else {
            uri
        }
    }
}
