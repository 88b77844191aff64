/*
 * Handles a tap on a route search method tab. If the member type allows the method, it becomes the
 * selected method. Otherwise, when trackScreen is true, a member induction event naming that
 * method is emitted.
 */
package com.lanretix.naviwalkplus.route.calretia

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent.ShowMemberInduction
import app.route4.InductionFunction
import usecase.flow.isAllowedForMember

/**
 * [CalreTiaViewModel.onSelectRouteSearchMethodTab] からの抜粋
 */
internal class RouteSearchMethodTabCoroutine(
    // クリックされたタブ
    private val method: RouteSearchMethod,

    private val viewModel: CalreTiaViewModel,
    private val trackScreen: Boolean
) {

    suspend operator fun invoke() {
        val memberType = viewModel.memberStateUseCase.primary.getMemberType()
        if (method.isAllowedForMember(memberType)) {
            // 利用可能なタブなので選択を反映する
            // 現在の選択が未設定の場合は例外とする
            requireNotNull(viewModel.routeSearchMethodLiveData.value)
            // Reached only after requireNotNull has passed, so a null current selection throws
            // IllegalArgumentException instead of being replaced.
            viewModel.routeSearchMethodLiveData.value = method
        } else {
            // 利用できないタブなので、会員機能案内を表示する
            if (trackScreen) {
                // Exhaustive over RouteSearchMethod, so adding an enum value breaks compilation
                // here; TOTALNAVI and TRANSFER share one induction function.
                val inductionFunction = when (method) {
                    RouteSearchMethod.WALK -> InductionFunction.NAVI_TOP_ROUTE_WALK
                    RouteSearchMethod.CAR -> InductionFunction.NAVI_TOP_ROUTE_CAR
                    RouteSearchMethod.BICYCLE -> InductionFunction.NAVI_TOP_ROUTE_BICYCLE
                    RouteSearchMethod.BUS -> InductionFunction.NAVI_TOP_ROUTE_BUS
                    RouteSearchMethod.TOTALNAVI, RouteSearchMethod.TRANSFER -> InductionFunction.ROUTE_TOTAL_NAVI
                }
                // With trackScreen false, a disallowed tab changes nothing and emits nothing.
                viewModel.emitEvent(ShowMemberInduction(inductionFunction))
            }
        }
    }

}
