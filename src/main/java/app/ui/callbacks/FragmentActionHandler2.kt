/*
 * Turns a fragment, a payload and an integer kind into a no-argument callback that casts both to
 * the types the kind expects and acts on them. Kind 0 runs the operation-info click action on a
 * diagram detail screen, kind 1 opens a web view for a Route, and any other kind deletes a diagram
 * history entry. Kinds 0 and the fallback launch their work in viewModelScope, so invoke returns
 * before that work finishes.
 */
package app.ui.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.diagram.register.DiagramRegisterTopFragment
import app.route4.Route
import app.ui.routemodel.MinoToUiModel
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.launch

// kind によって対象の画面と処理を切り替える
class FragmentActionHandler2(val fragment: Fragment, val data: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // This cast smart-casts the stable fragment property, so the next line can read
                // the detail screen's viewModel. A fragment of another type throws
                // ClassCastException here.
                fragment as DiagramDetailFragment
                val viewModel = fragment.viewModel
                val informationList: List<MinoTo> = (data as MinoToUiModel).source
                viewModel.viewModelScope.launch {
                    OnClickOperationInfoAction(viewModel, informationList)()
                }
            }
            1 -> {
                val registerFragment = fragment as DiagramRegisterTopFragment
                val webPageType = data as Route
                registerFragment.openWebView(WebViewInputArg.create(webPageType, false))
            }
            else -> {
                fragment as HistoryEditListFragment
                val item = data as HistoryItem.Presentable.Diagram
                val viewModel = fragment.viewModel
                val history: DiagramHistory = item.source
                viewModel.viewModelScope.launch {
                    viewModel.diagramHistoryUseCase.delete(history)
                }
            }
        }
    }
}
