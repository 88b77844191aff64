/*
 * Deep-link action that holds a link id, shown on the DIAGRAM tab and launchable in any state.
 */
package app.action

import app.navigation.NavTab

internal data class MinoToAction(
    val linkId: String
) : DeepLinkAction {
    override val tab = NavTab.DIAGRAM
    override val isLaunchable = true
    companion object Companion
}
