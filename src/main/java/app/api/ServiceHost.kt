package app.api

import android.net.Uri
import app.network.ServiceUrlProvider

/**
 * The hosts of the app's own backend: responses from them carry the auth headers that
 * ResponseHeaderInterceptor keeps.
 */
enum class ServiceHost {
    APP_SERVER;

    /** The backend's host name: the stand-in server's when zensanor.server names one, else the app's own. */
    val hostName: String
        get() = System.getProperty(ServiceUrlProvider.SERVER_PROPERTY)?.let { Uri.parse(it).host }
            ?: "app-host.example"

    companion object
}
