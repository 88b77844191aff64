package app.action

import android.content.res.Resources
import android.net.Uri
import com.lanretix.naviwalkplus.R

/**
 * Builds the app-link launch URI of a [DeepLinkEntry], in the form DeepLinkAction.parseLaunchUri
 * reads back: https://<dln_domain>/<dln_launch_path>/<path>[/<subPath>]. Callers may append
 * query parameters before building.
 */
object DeepLinkParser {
    fun buildLaunchUri(entry: DeepLinkEntry, resources: Resources): Uri.Builder =
        Uri.Builder()
            .scheme("https")
            .authority(resources.getString(R.string.dln_domain))
            .path(resources.getString(R.string.dln_launch_path))
            .appendPath(entry.path)
            .apply { entry.subPath?.let { appendPath(it) } }
}
