package handlers

import app.nav.navigateUp
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment

/**
 * Collector of the diagram history list's flows. Kind 1 runs once a countdown has been registered
 * from the list: the list has done its job and closes.
 */
class HistoryLiveHandler(private val target: Any, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            1 -> (target as DiagramHistoryListFragment).navigateUp()
        }
        return Unit
    }
}
