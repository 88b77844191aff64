/*
 * Turns three screen actions into no-argument callbacks: expanding the my-page operation list,
 * opening a member-induction web page modally from the diagram tab, and deleting one history POI
 * after confirmation. Target and argument are cast only when invoke runs.
 */
package app.mypage.actions

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import app.route4.Route
import app.transport.parcel.LineCompressedMyStationInformation
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.mypage.top.UiModelListEmitter
import analytics.bridge.NavigationType
import kotlinx.coroutines.launch

class ActionWithTarget(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Function0<Unit> {
    override fun invoke() {
        val arg = argument
        val owner = target

        when (kind) {
            0 -> {
                val viewModel = owner as MyPageTopViewModel
                // The list cast is unchecked, so wrong element types surface only when the emitter
                // reads them.
                @Suppress("UNCHECKED_CAST")
                val items = arg as ArrayList<LineCompressedMyStationInformation>
                // The list update runs in the view model's scope, and the display-more tap is
                // logged right after launching it, without waiting for it to finish.
                viewModel.viewModelScope.launch {
                    UiModelListEmitter(viewModel, items)()
                }
                viewModel.onResult(
                    AnalyticsEvent.Tap(
                        AnalyticsScreen.MY_PAGE_TAB_TOP_OPERATION,
                        AnalyticsAction.DISPLAY_MORE,
                        emptyMap()
                    )
                )
            }
            1 -> {
                val fragment = owner as DiagramTopFragment
                val webPageType = arg as Route
                // Any Route other than MemberInduction throws here.
                val inductionRoute = webPageType as Route.MemberInduction
                fragment.navigate(
                    fragment,
                    NavigationType.MODAL,
                    WebViewNavigation(inductionRoute, 1)
                )
            }
            else -> {
                val fragment = owner as HistoryEditListFragment
                val item = arg as HistoryItem.Presentable.Poi
                // Deletion happens only from the confirm callback, as a one-element list.
                fragment.showConfirmDialog {
                    fragment.viewModel.onClickDeleteSelectedItems(listOf(item))
                }
            }
        }
    }
}
