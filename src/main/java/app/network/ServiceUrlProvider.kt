/*
 * Builds the app's service URLs from a scheme and an authority. Both come from the zensanor.server
 * system property when it is set, and otherwise default to https and a fixed host. getTitle
 * returns the base directory URL as a string, getImageUri adds a plus/ segment below it, and
 * getDescription returns only the authority.
 */
package app.network

import android.net.Uri
import domain.repository.ShareContent

class ServiceUrlProvider(private val appHostProvider: Initializer) : ShareContent {
    private val domainAuthority: String
        get() {
            // Runs on every read of the authority, so initialize is called and the property is
            // re-read each time a URL is built.
            appHostProvider.initialize()
            return serverOverride?.encodedAuthority ?: "app-host.example"
        }

    /**
     * The server named by the system property zensanor.server (scheme and authority, e.g. the local
     * stand-in server http://127.0.0.1:8080); null keeps the app's own https server.
     */
    private val serverOverride: Uri?
        get() = System.getProperty(SERVER_PROPERTY)?.let { Uri.parse(it) }

    private val scheme: String
        get() = serverOverride?.scheme ?: "https"

    override fun getTitle(): String {
        return Uri.Builder()
            .scheme(scheme)
            .path(DOMAIN_DIRECTORY)
            .encodedAuthority(domainAuthority).build().toString()
    }

    override fun getDescription(): String {
        return domainAuthority
    }

    override fun getImageUri(): Uri {
        return Uri.Builder()
            .scheme(scheme)
            .path(DOMAIN_DIRECTORY)
            .encodedAuthority(domainAuthority)
            .appendEncodedPath("plus/")
            .build()
    }

    companion object {
        private const val DOMAIN_DIRECTORY = "google_naviwalkplus/"
        const val SERVER_PROPERTY = "zensanor.server"
    }
}
