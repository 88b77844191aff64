package app.ui.callbacks

import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.diagram.register.DiagramRegisterTopFragment
import app.handlers.FragmentCallbackLambda
import app.navigation.sharedflow.ActionNavigator
import app.poi.display.toMarkerStyle
import app.route4.Route
import app.toolbar.BackButtonKind
import app.history.home.DeletePoiLambda
import app.ui.routemodel.TransportInformationUiModel
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.menu.history.HistoryEditListFragment
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportLineInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import kotlinx.coroutines.launch

// Runs one of several fragment callbacks, selected by kind.
class CallbackAction(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : Function0<Unit> {
    /**
     * Each kind expects its own target and extra types; a mismatch throws ClassCastException at
     * the casts below.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Only in this kind are the roles reversed: extra holds the fragment and target
                // holds the UI model.
                val fragment = extra as DiagramDetailFragment
                val arg = TransportInformationInputArg((target as TransportInformationUiModel).source)
                val action = DiagramDetailFragmentDirections.ToTranportInformation(arg)
                ActionNavigator.ActionNavigatorDefaults.navigateTo(
                    fragment,
                    fragment,
                    NavigationType.MODAL,
                    ActionLambda(action, 0)
                )
            }
            1 -> {
                val fragment = target as MyStationRegisterTopFragment
                val nodePoi = extra as Poi.CategorizedPoi
                // The analytics tap is dispatched before navigating, so it is recorded even if
                // navigation does not happen.
                fragment.myStationViewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.MY_STATION_REGISTER_AUTO_COMPLETE, AnalyticsAction.NODE_CELL, emptyMap())
                )
                val arg = TransportLineInputArg(nodePoi.name, nodePoi.node, nodePoi.toMarkerStyle(), fragment.inputArgs.input.type)
                ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment, ActionHandler2(arg, 4))
            }
            2 -> {
                val fragment = target as DiagramRegisterTopFragment
                val webPageType = extra as Route
                val arg = WebViewInputArg.Companion.create(webPageType, false)
                fragment.openWebView(arg)
            }
            3 -> {
                val fragment = target as OperationTopFragment
                // The element type is not checked here; the list is passed on as it is.
                @Suppress("UNCHECKED_CAST")
                val operationInfoList = extra as List<MinoTo>
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_TAB_TOP_OPERATION, AnalyticsAction.MY_STATION, emptyMap())
                )
                val specified = MinoToDetailInputArg.Specified(operationInfoList, BackButtonKind.BACK)
                ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment, FragmentCallbackLambda(6, specified))
            }
            else -> {
                val fragment = target as HistoryEditListFragment
                val poiItem = extra as HistoryItem.Presentable.Poi
                val vm = fragment.viewModel
                val history = poiItem.source
                // The deletion runs in viewModelScope, so it lives as long as the view model, not
                // the fragment's view.
                vm.viewModelScope.launch { DeletePoiLambda(vm, history)() }
            }
        }
    }
}
