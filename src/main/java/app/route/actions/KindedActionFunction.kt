/*
 * Dispatches on an action code to one of three UI callbacks. Each callback casts the payload,
 * target and value to the types its branch expects, and each returns Unit.
 */
package app.route.actions

import app.auth.pref.startActivityIfResolved
import android.content.Context
import android.content.Intent
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import delivery.DeliveryDate
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import pelsalio.coroutines.ServiceStatusUiModel

/** Runs one of several callbacks, chosen by [action]. */
class KindedActionFunction(
    private val action: Int,
    private val payload: Any?,
    private val target: Any
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val obj2 = this.target
        val obj = this.payload
        val i = this.action
        // Action 0: the value is the chosen fare index. A non-null dialog is dismissed first, then
        // the fragment's view model applies the index through FareIndexUpdater.
        if (i == 0) {
            val fareIndex = value as Int
            val fragment = obj2 as RouteSearchConditionFragment
            (obj as UiEvent?)?.dismiss()
            fragment.viewModel.updateCommonCondition(FareIndexUpdater(fareIndex))
            return Unit
        }
        // Action 1: the target is the current Success state. It is copied with the chosen delivery
        // date and handed to the payload view model.
        if (i == 1) {
            val deliveryDate = value as DeliveryDate
            val uiModel = obj2 as NotificationSettingUiState.Success
            (obj as MinoToNotificationSettingViewModel).updateUiState(uiModel.copy(deliveryDate = deliveryDate))
            return Unit
        }
        // Any other action opens the model's link; a null uri does nothing.
        val uiModel = obj as ServiceStatusUiModel
        val context = obj2 as Context
        val uri = uiModel.uri
        if (uri != null) {
            // NEW_TASK is set because the context may not be an activity, and Android requires
            // that flag to start an activity from such a context.
            val intent = Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivityIfResolved(intent)
        }
        return Unit
    }
}
