package app.network

import android.net.Uri
import domain.repository.ShareContent

class ServiceUrlProvider(private val appHostProvider: Initializer) : ShareContent {
    /**
     * Read on every access, so each URL built below calls initialize() first.
     */
    private val domainAuthority: String
        get() {
            appHostProvider.initialize()
            return "app-host.example"
        }

    override fun getTitle(): String {
        return Uri.Builder()
            .scheme("https")
            .path(DOMAIN_DIRECTORY)
            .authority(domainAuthority).build().toString()
    }

    override fun getDescription(): String {
        return domainAuthority
    }

    override fun getImageUri(): Uri {
        return Uri.Builder()
            .scheme("https")
            .path(DOMAIN_DIRECTORY)
            .authority(domainAuthority)
            .appendEncodedPath("plus/")
            .build()
    }

    companion object {
        private const val DOMAIN_DIRECTORY = "google_naviwalkplus/"
    }
}
