/*
 * Deep-link action that opens a diagram detail screen on the DIAGRAM tab and can run in any app
 * state.
 */
package app.action

import app.navigation.NavTab
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput

internal data class DiagramAction(
    val inputArg: DiagramDetailInput
) : DeepLinkAction {
    override val tab = NavTab.DIAGRAM
    override val isLaunchable = true
    companion object {
        /**
         * Gives the lower-case value, "up" or "down", for a direction.
         */
        fun directionName(direction: TransportDirectionType) = when (direction) {
            TransportDirectionType.UP -> "up"
            TransportDirectionType.DOWN -> "down"
        }
    }
}
