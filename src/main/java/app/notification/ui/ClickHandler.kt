/*
 * Adapts three callbacks to one single-argument function: the integer kind picks the branch, and
 * target and payload carry the captured objects that each branch casts to the types it expects.
 * Kind 0 stores a chosen delivery date in a copied success state, kind 1 launches a coroutine in
 * the view model's scope, and any other kind forwards the captured payload to an optional
 * callback. Every branch returns Unit.
 */
package app.notification.ui

import androidx.lifecycle.viewModelScope
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import delivery.DeliveryDate
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemViewModel
import kotlinx.coroutines.launch
import app.homeoffice.onClickUiModelCoroutine

// Function1 shared by several lambdas; [kind] selects which body runs
class ClickHandler(private val kind: Int, private val target: Any?, private val payload: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException when kind does not match the argument, target
                // and payload types, so each creator must pair kind with the right objects.
                val timeframe = p1 as DeliveryDate
                val uiModel = this.payload as NotificationSettingUiState.Success
                val viewModel = this.target as MinoToNotificationSettingViewModel
                // copy keeps every other field of the captured success state and replaces only
                // deliveryDate, and the view model receives a new state object.
                val newState = uiModel.copy(deliveryDate = timeframe)
                viewModel.updateUiState(newState)
                return Unit
            }
            1 -> {
                val uiEvent = p1 as UiEvent
                val viewModel = this.target as MyPoiTabItemViewModel
                val myPoi = this.payload as MyPoi
                // launch returns at once; the coroutine runs in viewModelScope, so it is cancelled
                // if the view model is cleared first.
                viewModel.viewModelScope.launch {
                    onClickUiModelCoroutine(viewModel, myPoi)
                }
                return Unit
            }
            else -> {
                val uiEvent = p1 as UiEvent
                val shownEvent = this.payload as UiEvent
                // The callback receives the event captured as payload, not the argument p1, and a
                // null callback makes this branch do nothing.
                val target = this.target as Function1<UiEvent, Any?>?
                if (target != null) target.invoke(shownEvent)
                return Unit
            }
        }
    }
}
