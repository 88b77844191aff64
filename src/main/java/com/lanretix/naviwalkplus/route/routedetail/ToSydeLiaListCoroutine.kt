/*
 * Suspends to fetch the current member type from the use case, then emits a ToSydeLiaList action
 * pairing that type with the given input.
 */
package com.lanretix.naviwalkplus.route.routedetail

import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg

suspend fun RouteDetailTabViewModel.toSydeLiaList(
    input: SydeLiaListInputArg.FromRouteDetail
) {
    val memberType = this.memberStateUseCase.getMemberType()
    this.emitEvent(
        RouteDetailTabViewModel.RouteDetailTabAction.ToSydeLiaList(
            memberType to input
        )
    )
}
