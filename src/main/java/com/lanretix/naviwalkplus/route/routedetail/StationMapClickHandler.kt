/*
 * Opens a WebView after a station map tap. Members for whom canUse200Functions is true get the
 * given url directly, without bottom navigation. Other members get the member-induction page for
 * STATION_MAP. Either way, one ToWebView event is emitted.
 */
package com.lanretix.naviwalkplus.route.routedetail

import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

internal class StationMapClickHandler(
    private val viewModel: RouteDetailViewModel,
    private val url: String,
) {

    suspend operator fun invoke() {
        val memberType = viewModel.memberStateUseCase.getPrimary().getMemberType()
        val arg = if (memberType.canUse200Functions()) {
            // 付帯会員は、直接WebViewを開く
            WebViewInputArg.Url(url, withBottomNavigation = false)
        } else {
            // 無料会員は、会員誘導のWebViewを開く
            val route = Route.MemberInduction(function = InductionFunction.STATION_MAP)
            WebViewInputArg.create(route, false)
        }
        viewModel.emitEvent(RouteDetailViewModel.RouteDetailEvent.ToWebView(arg))
    }
}
