/*
 * Deep-link action on the NAVI tab that carries where an install came from and its target.
 */
package app.action

import app.navigation.NavTab

internal data class InstallAppAction(
    val installedFrom: String,
    val target: InstallTarget
) : DeepLinkAction {
    override val tab = NavTab.NAVI
    override val isLaunchable = true
    companion object
}
