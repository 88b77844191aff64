/*
 * Turns a numeric case and two captured values into a click or state callback for the diagram,
 * my-station and history screens. Case 0 deletes a captured station from a dialog click, and case
 * 1 refreshes toolbar items from the station-list ui model. Case 2 forwards a dialog to a captured
 * cancel action, and the fallback renders the history edit state into a Groupie adapter. Each case
 * casts both captures to fixed types, so a mismatched capture throws.
 */
package app.ui.callbacks

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.commonlist.CommonListItem
import app.diagram.register.ClickAction
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import app.mypage.actions.ActionWithTarget
import app.mypage.actions.FragmentActionRunner
import app.mystation.list.MyStationListMode
import app.ui.routemodel.MyStationListUiModel
import app.diagram4.MyStationListOpenType
import app.style.TextValue
import com.google.android.material.appbar.MaterialToolbar
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.menu.history.HistoryEditItem
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.menu.history.HistoryEditUiState
import com.lanretix.naviwalkplus.menu.history.HistoryRowItem
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.launch

/**
 * Shared one-argument callback with two captured values; [cases] selects the handler.
 */
class ViewUpdateLambda(val cases: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        return when (cases) {
            0 -> {
                obj as AppDialog
                val fragment = first as DiagramDetailFragment
                val myStation = second as MyStation
                val viewModel = fragment.viewModel
                // Deleting in viewModelScope lets the deletion continue after the dialog closes,
                // as long as the ViewModel is alive.
                viewModel.viewModelScope.launch { deleteMyStationContinuation(viewModel, myStation) }
                Unit
            }
            1 -> {
                val uiModel = obj as MyStationListUiModel
                val fragment = first as MyStationListFragment
                val toolbar: Toolbar = second as MaterialToolbar
                val mode = uiModel.mode
                val openType = fragment.args.input.openType
                // When the list was opened for deletion, both the edit and complete items stay
                // hidden whatever the mode is.
                val isDeleteOpenType = openType == MyStationListOpenType.DELETE
                val editItem = toolbar.menu.findItem(2131296318)
                // findItem returns null until the menu holds that item, in which case the update
                // is skipped.
                if (editItem != null) {
                    editItem.isVisible = mode != MyStationListMode.DELETE && !isDeleteOpenType
                    // Edit is disabled with an empty list. For example, with a non-DELETE mode and
                    // open type and zero stations, edit is visible but disabled and complete is
                    // hidden.
                    editItem.isEnabled = !uiModel.myStationList.isEmpty()
                }
                val completeItem = toolbar.menu.findItem(2131296320)
                if (completeItem != null) {
                    completeItem.isVisible = mode == MyStationListMode.DELETE && !isDeleteOpenType
                }
                Unit
            }
            2 -> {
                obj as AppDialog
                @Suppress("UNCHECKED_CAST")
                val cancelAction = first as (Any?) -> Any?
                val dialog = second as AppDialog
                // The captured dialog is the one passed to the action, not the incoming argument.
                cancelAction.invoke(dialog)
                Unit
            }
            else -> {
                val historyEditState = obj as HistoryEditUiState?
                val groupieAdapter = first as GroupieAdapter
                val fragment = second as HistoryEditListFragment
                // A null state means there is nothing to render yet, so the adapter keeps its
                // current rows.
                if (historyEditState == null) {
                    Unit
                } else {
                    val list: List<Group> = if (historyEditState == HistoryEditUiState.Empty) {
                        // An empty history is shown as a single placeholder row.
                        listOf(CommonListItem(TextValue.text(2131951846)))
                    } else {
                        // Diagram and Poi entries get editable rows with different click runners;
                        // any other entry must be a Route, or the cast throws.
                        historyEditState.items.map { item ->
                            if (item is HistoryItem.Presentable.Diagram) {
                                HistoryEditItem(item, FragmentActionRunner(4, fragment, item))
                            } else if (item is HistoryItem.Presentable.Poi) {
                                HistoryEditItem(item, ActionWithTarget(2, fragment, item))
                            } else {
                                HistoryRowItem(item as HistoryItem.Route, ClickAction(fragment, item, 2))
                            }
                        }
                    }
                    // Groupie's update compares the new groups with the current ones and applies
                    // only the changes.
                    groupieAdapter.update(list)
                    Unit
                }
            }
        }
    }
}
