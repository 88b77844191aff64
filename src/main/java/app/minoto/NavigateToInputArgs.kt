package app.minoto

import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDirections2
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg

/**
 * Builds the directions to the operation information detail; type 0 is used from the list screen, any other from the operation top screen.
 */
class NavigateToInputArgs(
    private val inputArg: MinoToDetailInputArg.Specified,
    private val type: Int,
) : (Any) -> NavDirections {
    /**
     * The directions argument is ignored; type alone picks the target: 0 uses the list screen's
     * directions, anything else the tab top's.
     */
    override fun invoke(
        directions: Any
    ): NavDirections {
        return when(type) {
            0 -> MinoToDirections2.ToMinoToDetail(
                inputArg
            )
            else -> TabTopDirections.ToMinoToDetail(
                inputArg
            )
        }
    }
}
