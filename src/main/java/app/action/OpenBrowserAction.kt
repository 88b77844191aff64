/*
 * Deep-link action that carries a Uri to open in a browser and is bound to no tab.
 */
package app.action

import android.net.Uri

internal data class OpenBrowserAction(
    val uri: Uri
) : DeepLinkAction {
    override val tab = null
    override val isLaunchable = true
    companion object
}
