/*
 * Four unrelated callbacks selected by kind: two return fixed action directions, one unwraps an
 * Items container, and the last pops the map setting screen. Kind 3 and any kind outside 0 to 2
 * take the last branch.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionDirections
import com.lanretix.naviwalkplus.infra.Items
import com.lanretix.naviwalkplus.map.MapSettingNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class ItemsNavigateLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                return ActionOnlyNavDirections(2131297149)
            }
            1 -> {
                val s = item as Items<*>
                return s.items
            }
            2 -> {
                val s = item as TransportDirectionDirections.Companion
                // Uses the same constant as kind 0 of AutoCompleteLambda, but is reached from the
                // transport-direction directions companion.
                return ActionOnlyNavDirections(2131297153)
            }
            else -> {
                val s = item as MapSettingNavDirections.Companion
                // Passes a MapSettingInputArg built with its default values.
                return MapSettingNavDirections.popMapSetting(
                    MapSettingInputArg()
                )
            }
        }
    }
}
