/*
 * Holds every input of the notification settings screen and renders NotificationContent with them
 * when invoked with a Composer; its callbacks are passed through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import app.ui.callbacks.ActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.SettingsActionRunner
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationContent
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation

/**
 * The fields are handed to NotificationContent positionally in this order, so adding, removing or
 * reordering one requires matching the call in invoke.
 */
class NotificationScreenComposable(
    val modifier: Modifier,
    val uiModel: NotificationSettingUiState.Success,
    val onCheckedChangedNotificationSettingEnabled: (Boolean) -> Unit,
    val onClickAddDeliveryRouteButton: DialogActionHandler,
    val onClickEditDeliveryRouteButton: SettingsActionRunner,
    val onCheckedChangeRouteEnabled: StationSettingUpdater,
    val changeDeliveryDateSettingSelectDialogVisibleAction: (Boolean) -> Unit,
    val changeDeliveryTimeframeSettingSelectDialogVisibleAction: (Boolean) -> Unit,
    val onClickNotice: ActionHandler,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The content runs with the stored flags plus bit 0, for example 0 becomes 1, not with the
     * flags argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = { NotificationContent(
        modifier,
        uiModel,
        onCheckedChangedNotificationSettingEnabled,
        onClickAddDeliveryRouteButton,
        onClickEditDeliveryRouteButton,
        onCheckedChangeRouteEnabled,
        changeDeliveryDateSettingSelectDialogVisibleAction,
        changeDeliveryTimeframeSettingSelectDialogVisibleAction,
        onClickNotice,
        ) }
        (content as (Composer?, Int) -> Unit)(composer, updateChangedFlags(this.flags or 1))
    }
}
