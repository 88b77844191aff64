/*
 * Runs one of three screen-specific tap handlers, chosen by kind, casting both the fragment and
 * the untyped value to what that branch needs. Kind 0 sends a query string back to the register
 * screen. Kind 1 logs a tap event and then opens the line detail from the operation screen. Any
 * other kind asks the history list for confirmation. A fragment or value of the wrong type for the
 * kind fails with ClassCastException when invoked, not when constructed.
 */
package app.diagram.register

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.fragment.app.Fragment
import app.route.actions.SearchConditionEventHandler
import app.tabtop.MenuActionDispatcher
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.Line
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg

// Shared click action; [kind] selects which screen's action runs.
internal class ClickAction(
    private val fragment: Fragment,
    private val value: Any,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val registerFragment = fragment as DiagramRegisterTopFragment
                val query = value as String
                registerFragment.onQueryChanged(query)
            }
            1 -> {
                val operationTopFragment = fragment as OperationTopFragment
                val line = value as Line
                // The tap is reported before navigation starts, with no extra parameters.
                operationTopFragment.operationViewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION_AUTO_COMPLETE,
                        AnalyticsAction.LINE_CELL,
                        emptyMap(),
                    )
                )
                val inputArg = MinoToDetailInputArg.WithLine(line, BackButtonKind.BACK)
                operationTopFragment.navigateNormal(operationTopFragment, SearchConditionEventHandler(inputArg, 5))
            }
            else -> {
                val historyFragment = fragment as HistoryEditListFragment
                val item = value as HistoryItem
                // The history item's action goes through the confirm dialog rather than running
                // directly.
                historyFragment.showConfirmDialog(MenuActionDispatcher(historyFragment, item, 2))
            }
        }
    }
}
