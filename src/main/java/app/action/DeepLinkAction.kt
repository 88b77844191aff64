/*
 * Turns a launch Uri into a DeepLinkAction and builds launch Uris from DeepLinkEntry values.
 * parseLaunchUri reduces the Uri to a path and subpath and finds the first DeepLinkEntry whose
 * path and subPath match. That entry's handler then builds the action from the full Uri.
 * buildLaunchUri appends an entry's path and subPath after zensanor_lp/launchapp, so the https Uri
 * it builds parses back to the same entry.
 */
package app.action

import android.content.res.Resources
import android.net.Uri
import android.webkit.URLUtil
import app.map.MapOption
import app.navigation.NavTab
import com.lanretix.naviwalkplus.R

interface DeepLinkAction : MapOption {
    val tab: NavTab?

    /**
     * アプリが起動済み、停止中、初回起動時のどの場合でも遷移できる Action かどうか。
     * 初回起動時に遷移できない場合は false とする。
     */
    val isLaunchable: Boolean

    companion object {

        // region : zensanor_lp/launchapp Intent 解析
        fun parseLaunchUri(uri: Uri): DeepLinkAction? {
            return when (URLUtil.isNetworkUrl(uri.toString())) {
                // ネットワーク URL 以外は host をパス、先頭のパスセグメントをサブパスとして扱う
                false -> uri.host to uri.pathSegments.firstOrNull()

                // ネットワーク URL は launchapp に続く2つのパスセグメントをパス、サブパスとして扱う
                true -> {
                    val launchappIndex = uri.pathSegments.indexOf("launchapp")
                    if (launchappIndex == -1) {
                        return null
                    }
                    uri.pathSegments.getOrNull((launchappIndex + 1)) to
                        uri.pathSegments.getOrNull((launchappIndex + 2))
                }
            }.let { (path, subPath) ->
                DeepLinkEntry.entries.firstOrNull { it.path == path && (it.subPath ?: "") == (subPath ?: "") }
            }
                ?.handler
                ?.invoke(uri)
        }

        /**
         * Returns the builder rather than a Uri, so callers can still add query parameters before
         * building.
         */
        fun buildLaunchUri(entry: DeepLinkEntry, resources: android.content.res.Resources): Uri.Builder {
            return Uri.Builder()
                .scheme("https")
                .authority(resources.getString(R.string.baseAppLinkUri))
                .path("zensanor_lp/launchapp")
                .apply {
                    if (entry.path.isNotEmpty()) appendEncodedPath(entry.path)
                    if (!entry.subPath.isNullOrEmpty()) appendEncodedPath(entry.subPath)
                }
        }
        // endregion
    }
}
