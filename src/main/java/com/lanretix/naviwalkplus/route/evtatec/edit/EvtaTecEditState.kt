/*
 * Defines a closed set of screen states, and each one also reports a ComposeDialogState through
 * getDestination. SuccessState and Empty give Hide, Loading gives Loading, and ErrorState builds a
 * new Empty() on every call.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import app.route.ui.ComposeDialogState
import app.route.ui.ComposeDialogUiModel
import app.ui.callbacks2.HomeCardActionRunner
import app.ui.components.DestinationProvider
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import route.evtatec.EvtaTecEditPoiUiModel

sealed interface EvtaTecEditState : DestinationProvider {

    /**
     * Settings are keyed by route, with one list of POI rows per route.
     */
    data class SuccessState(
        val settings: Map<RouteIdentifier, List<EvtaTecEditPoiUiModel>>,
        val dialogUiModel: ComposeDialogUiModel?
    ) : EvtaTecEditState {
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Hide
    }

    class ErrorState(
        seeMap: HomeCardActionRunner
    ) : EvtaTecEditState {
        /**
         * The seeMap parameter is not kept as a property. onRetry starts as null and is a var, so
         * a retry action has to be assigned after construction.
         */
        var onRetry: (() -> Unit)? = null

        override fun getDestination(): ComposeDialogState = ComposeDialogState.Empty()
    }

    data object Loading : EvtaTecEditState {
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Loading
    }

    data object Empty : EvtaTecEditState {
        override fun getDestination(): ComposeDialogState = ComposeDialogState.Hide
    }

}
