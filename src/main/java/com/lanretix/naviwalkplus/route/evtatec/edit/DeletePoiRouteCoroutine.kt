/*
 * Deletes the alarm for one point of interest on a route, then emits an event that cancels that
 * same alarm request on the edit screen.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import route.evtatec.EvtaTecEditPoiUiModel

internal class DeletePoiRouteCoroutine(
  private val poi: EvtaTecEditPoiUiModel,
  private val identifier: RouteIdentifier,
  private val viewModel: EvtaTecEditViewModel
) {
  suspend operator fun invoke() {
    // If the point cannot be turned into a setting for this route, toSetting yields null and the
    // method returns without deleting or emitting anything.
    val searchRequest = poi.toSetting(
      identifier.routeSearchRequest,
      identifier.routeIndex,
      identifier.slideRouteSearchParam
    ) ?: return
    viewModel.evtaTecSettingUseCase.secondary().deleteAlarm(searchRequest)
    // The event goes out only after deleteAlarm returns, and it carries the single request in a
    // one-element list.
    viewModel.emitEvent(
      EvtaTecEditViewModel.EvtaTecEditEvent.CancelEvtaTec(
        listOf(searchRequest)
      )
    )
  }
}
