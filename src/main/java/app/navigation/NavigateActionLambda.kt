/*
 * Single callback that turns the diagram history directions companion into an
 * ActionOnlyNavDirections with one fixed id.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections

class NavigateActionLambda : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        val s = item as DiagramHistoryListFragmentDirections.Companion
        return ActionOnlyNavDirections(2131297150)
    }
}
