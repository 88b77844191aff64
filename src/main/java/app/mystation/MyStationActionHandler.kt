package app.mystation

import androidx.navigation.NavDirections
import app.activity.ApiResult
import app.activity.LoginError
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import app.route.ui.DialogUiModel
import app.route4.Route
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import app.nav.navigateUp
import app.nav.showFragmentDialog
import app.homeoffice.showPoiResultCoroutine
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.infra.response.CommonBooleanResponse
import com.lanretix.naviwalkplus.poi.aroundweather.AroundWeatherFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragmentDirections
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel.NavigationEvent
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg

internal fun MyStationLineSelectFragment.goBackAction() {
    navigateUp()
}

/**
 * Unlike the Unit overload, success returns the given model and failure is an ApiError.
 */
internal fun CommonBooleanResponse.toApiResult(model:MyPoi): ApiResult<MyPoi>{
    return if(success) ApiResult.SuccessResult(model, null)
    else ApiResult.ErrorResult(LoginError.ApiError("削除に失敗しました"), null)
}

internal fun PelsaLioFragment.startupApiErrorAction(model:DialogUiModel) {
    showFragmentDialog(model)
}

internal fun NodeListInputArg.toNavDirections():TabTopDirections.ToNodeList{
    return TabTopDirections.ToNodeList(this)
}

internal fun AroundWeatherFragment.closeAction() {
    navigateUp()
}

internal fun MyPoiTabItemFragment.myPoiSelectedEvents(model:PoiResultParameter) {
    // The parent view model receives the selection and decides what happens next.
    parentViewModel.viewModelScope.launch { showPoiResultCoroutine(parentViewModel, model) }
}

/**
 * Puts this POI in place of the first entry with the same id. A null pair gives null. A
 * null list or no match gives back the same pair instance.
 */
internal fun Poi.myPoiUpdatedEvents(model:Pair<List<Poi>?, List<String>>?): Pair<List<Poi>?, List<String>>? {
    model ?: return null
    val newMyPoiList = model.first?.toMutableList() ?: return model
    // Only a list that contains this POI yields a new pair; otherwise the original is returned
    val replaceIndex =
        newMyPoiList.indexOfFirst { poi -> poi.id == this.id }
            .takeIf { index -> index != -1 } ?: return model
    newMyPoiList[replaceIndex] = this
    // The second list is kept as is; first becomes a read-only copy.
    return model.copy(first = newMyPoiList.toList())
}

internal fun NavigationEvent.ToPoiDetailConfirm.toNavDirections(): NavDirections {
    return PoiSearchResultListFragmentDirections.ToPoiDetailConfirm(input)
}

internal fun RouteDetailFragment.showOperationGuideDialogEvent() {
    viewModel.showOperationGuideDialogEvent()
}

/**
 * Opens the page of cautions on train operation information (the page the operation top's
 * attention item opens).
 */
internal fun RouteDetailViewModel.showOperationGuideDialogEvent() {
    emitEvent(RouteDetailViewModel.RouteDetailEvent.ToWebView(WebViewInputArg.createDefault(Route.LegalRoute)))
}

internal fun RouteDetailViewModel.onBookmarkDialogClosed(){
    // Only records the close tap, with no extra parameters; nothing is navigated or changed.
    onResult(
        AnalyticsEvent.Tap(
            screen = AnalyticsScreen.ROUTE_DETAIL,
            label = AnalyticsAction.ROUTE_BOOKMARK_DIALOG_CLOSE,
            emptyMap()
        )
    )
}

/**
 * One handler for the actions above: [kind] picks the action, in the order they are declared, and
 * [target] is the object it acts on. The argument is what the caller hands in (a response, a dialog
 * model, a selection or a list pair); the dialog and navigation actions ignore it.
 */
class MyStationActionHandler(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (target as MyStationLineSelectFragment).goBackAction()
        1 -> (p1 as CommonBooleanResponse).toApiResult(target as MyPoi)
        2 -> (target as PelsaLioFragment).startupApiErrorAction(p1 as DialogUiModel)
        3 -> (target as NodeListInputArg).toNavDirections()
        4 -> (target as AroundWeatherFragment).closeAction()
        5 -> (target as MyPoiTabItemFragment).myPoiSelectedEvents(p1 as PoiResultParameter)
        6 -> (target as Poi).myPoiUpdatedEvents(p1 as Pair<List<Poi>?, List<String>>?)
        7 -> (target as NavigationEvent.ToPoiDetailConfirm).toNavDirections()
        8 -> (target as RouteDetailFragment).showOperationGuideDialogEvent()
        else -> (target as RouteDetailViewModel).onBookmarkDialogClosed()
    }
}
