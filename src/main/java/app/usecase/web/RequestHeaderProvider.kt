package app.usecase.web

import android.net.Uri

/**
 * The request headers a web page load sends, and the collectors that keep their stored values
 * current.
 */
interface RequestHeaderProvider {
    /** The headers for [uri]; empty for a host that is not the app's own. */
    suspend fun getRequestHeaderMapWithCheck(uri: Uri): Map<String, String>

    fun start()
}
