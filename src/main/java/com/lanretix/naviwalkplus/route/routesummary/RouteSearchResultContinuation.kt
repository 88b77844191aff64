/*
 * Applies the result of one route type's search to its summary state and then runs the follow-up
 * steps. A failed search ends after the state update. A successful search may be saved to history,
 * may open route detail when it matches the type requested from detail input, and may send shade
 * route analytics. Because the history check runs before the detour flag is cleared, the result
 * that opens route detail is never saved to history.
 */
package com.lanretix.naviwalkplus.route.routesummary

import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteResultList
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import kotlinx.coroutines.flow.update
import app.activity.ApiResult
import app.activity.LoginError
import app.style.TextValue
import com.lanretix.naviwalkplus.route.R

suspend fun RouteSummaryViewModel.routeSearchResult(result: ApiResult<*>, requestRouteType: RouteType) {
    // Any result that is not a success is treated as an ErrorResult. A RouteNotFound error shows
    // its own message, and a null message becomes empty text. Other errors show the generic no
    // route text.
    val state =
        if (result is ApiResult.SuccessResult<*>) {
            SummaryState.Success(resultList = result.data as RouteResultList)
        } else {
            val e = (result as ApiResult.ErrorResult).exception
            val message =
                if (e is LoginError.RouteNotFound) {
                    TextValue.of(e.message.orEmpty())
                } else {
                    TextValue.fromResource(R.string.route_msg_no_route)
                }
            SummaryState.Error(message = message)
        }

    // A Hide state is kept, so a late result never shows a hidden route type. A route type with no
    // entry in the map is skipped.
    this.routeStates[requestRouteType]?.update { old ->
        if (old.uiResult is SummaryState.Hide) {
            old
        } else {
            RouteSummaryUiModel(state)
        }
    }

    // 検索失敗なら何もせず終了する
    if (state !is SummaryState.Success) return

    // エラーでない場合は検索履歴に登録する
    // 詳細入力からの経路詳細遷移の場合は履歴登録しない
    if (!this.isDetourInput) {
        val searchMethod = this.input.routeSearchMethod
        this.searchRequest?.let { request ->
            // トータルナビ検索では全部表示以外の結果を履歴に登録しない
            val doNotRegister =
                searchMethod == RouteSearchMethod.TOTALNAVI &&
                    requestRouteType != RouteType.TOTAL
            if (doNotRegister) {
                // This leaves only the let block, so the detour and analytics steps below still
                // run.
                return@let
            }
            val routeSearchRequest = RouteSearchRequest(request, requestRouteType)
            this.routeHistoryUseCase.insertAndDeleteOld(routeSearchRequest)
        }
    }


    // 経路詳細指定の場合、指定の経路種別の結果を取得したら経路詳細画面へ遷移する
    if (this.isDetourInput) {
        val input = this.input as? RouteSummaryInputArg.SpecifyRouteDetailRouteSummaryInputArg
        if (input != null && input.selectedRouteType == requestRouteType) {
            this.toRouteDetailWithMemberCheck(
                selectedRouteIndex = input.selectedRouteIndex,
                routeType = input.selectedRouteType,
                fareList = input.selectedFareList,
            )
            // The flag is cleared so that later results go to history and do not open route detail
            // again.
            this.isDetourInput = false
        }
    }

    // 全部表示の場合、シェード経路があれば計測イベントを送信
    if (requestRouteType == RouteType.TOTAL && state.resultList.containsShadeRoute()) {
        val screen = AnalyticsScreen.ROUTE_SUMMARY_SHADE_ROUTE
        // The same screen event is sent through both onResult and onResultDetail.
        this.onResult(AnalyticsEvent.Screen(screen))
        this.onResultDetail(AnalyticsEvent.Screen(screen))
    }
}
