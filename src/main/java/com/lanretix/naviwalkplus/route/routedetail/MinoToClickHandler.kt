/*
 * Handles a tap on operation information in route detail by checking the primary member's type and
 * emitting exactly one navigation event through the view model. Members for whom
 * canUse200Functions is true get a ShowMinoTo event that carries the information list, the
 * selected ids and the unused sections from the base request. All other members get a ToWebView
 * event for the member-induction page with the ROUTE_OPERATION_INFO function.
 */
package com.lanretix.naviwalkplus.route.routedetail

import app.navigation.model2.NavigationId

import app.route4.InductionFunction
import app.route4.Route
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

internal class MinoToClickHandler(
    private val viewModel: RouteDetailViewModel,
    private val operationInformations: List<MinoTo>,
    private val selectedIds: List<String>?
) {

    suspend operator fun invoke() {
        val memberType = viewModel.memberStateUseCase.getPrimary().getMemberType()
        val event = if (memberType.canUse200Functions()) {
            // 200付帯会員以上の場合は専用画面に遷移する
            val requestableId = 2131297258
            val unUsedSectionList = viewModel.routeDetailInputArg.routeSearchRequestable.baseRequest.unUseSectionList
            val receiver = MinoToDetailInputArg.Receiver(
                id = NavigationId(requestableId),
                unUsedSectionList = unUsedSectionList,
            )
            val detail = MinoToDetailInputArg.Specified(
                informationList = operationInformations,
                toolbarNavigationType = BackButtonKind.CLOSE,
                receiver = receiver,
                selectedIdSet = selectedIds?.toSet(),
            )
            RouteDetailViewModel.RouteDetailEvent.ShowMinoTo(detail)
        } else {
            // 200付帯会員以下の場合はWebViewに遷移する
            val route = Route.MemberInduction(function = InductionFunction.ROUTE_OPERATION_INFO)
            val webViewInputArg = WebViewInputArg.create(route, false)
            RouteDetailViewModel.RouteDetailEvent.ToWebView(webViewInputArg)
        }
        viewModel.emitEvent(event)
    }
}
