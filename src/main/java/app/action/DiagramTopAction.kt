/*
 * Deep-link action that opens the diagram tab's top screen with the given arguments and can run in
 * any app state.
 */
package app.action

import app.navigation.NavTab
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg

internal data class DiagramTopAction(
    val inputArg: DiagramTabTopInputArg
) : DeepLinkAction {
    override val tab = NavTab.DIAGRAM
    override val isLaunchable = true
    companion object
}
