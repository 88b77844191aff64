/*
 * Starts deletion of a POI's route as a coroutine in the view model's scope, so the call returns
 * at once and the work is cancelled when the view model is cleared.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import route.evtatec.EvtaTecEditPoiUiModel
import kotlinx.coroutines.launch

class RouteIdentifierLauncher(
    private val receiver: EvtaTecEditViewModel
): (RouteIdentifier, EvtaTecEditPoiUiModel) -> Unit {
    override fun invoke(
        identifier: RouteIdentifier,
        poiUiModel: EvtaTecEditPoiUiModel
    ) {
        receiver.viewModelScope.launch { DeletePoiRouteCoroutine(poiUiModel, identifier, receiver)() }
    }
}
