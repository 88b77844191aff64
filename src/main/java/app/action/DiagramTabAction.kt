package app.action

import app.navigation.NavTab

/**
 * Opens the diagram tab as it is, like MapTabAction does for the map tab; launchable in every
 * app state.
 */
object DiagramTabAction : DeepLinkAction {
    override val tab = NavTab.DIAGRAM
    override val isLaunchable = true
}
