/*
 * Wraps five fragment-level actions as a no-argument callback chosen by kind, each fed the single
 * data value. Both target and data are cast per branch, so a caller must supply the pair that
 * matches the kind. Any mismatch throws ClassCastException when invoke runs, not at construction.
 * Kinds 0 and 2 open modal navigations on the fragment itself, and kind 3 forwards data to a plain
 * callback. Any other kind asks the history edit list to confirm before acting on a diagram entry.
 */
package app.mypage.actions

import analytics.bridge.NavigationType

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.factory.PoiHistory
import app.route4.Route
import app.ui.callbacks.FragmentActionHandler2
import app.ui.callbacks.NavigationActionHandler2
import app.diagram.register.DiagramRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel

/**
 * Fragment actions on `(target, data)`, chosen by [kind]:
 *
 *  0 — MyPageTopFragment → weather modal via NavigationActionHandler2(data), then an analytics tap
 *  1 — DiagramRegisterTopFragment → onPoiClicked(data)
 *  2 — DiagramTopFragment → web view modal via WebViewNavigation(data)
 *  3 — (PoiHistory) -> Unit callback → invoke(data)
 *  other — HistoryEditListFragment.showConfirmDialog(FragmentActionHandler2(...))
 */
internal class FragmentActionRunner(
    private val kind: Int,
    private val target: Any,
    private val data: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = target as MyPageTopFragment
                // Navigation is requested first and the weather tap is logged afterwards, so if
                // navigate throws the tap is not recorded.
                fragment.navigate(
                    fragment,
                    NavigationType.MODAL,
                    NavigationActionHandler2(data as WeatherUiModel, 3)
                )
                fragment.myPageViewModel.onResult(
                    AnalyticsEvent.Tap(
                        screen = AnalyticsScreen.MY_PAGE_TAB_TOP_WEATHER,
                        label = AnalyticsAction.EMPTY,
                        params = emptyMap()
                    )
                )
            }
            1 -> {
                (target as DiagramRegisterTopFragment).onPoiClicked(data as Poi)
            }
            2 -> {
                val fragment = target as DiagramTopFragment
                fragment.navigate(
                    fragment,
                    NavigationType.MODAL,
                    WebViewNavigation(data as Route.MemberInduction, 1)
                )
            }
            // Because of type erasure this cast only checks that target is a one-argument
            // function; its parameter type is not verified here.
            3 -> {
                (target as (PoiHistory) -> Unit).invoke(data as PoiHistory)
            }
            else -> {
                // Every kind other than 0 to 3, including negative values, lands here.
                val fragment = target as HistoryEditListFragment
                fragment.showConfirmDialog(
                    FragmentActionHandler2(fragment, data as HistoryItem.Presentable.Diagram, 2)
                )
            }
        }
    }
}
