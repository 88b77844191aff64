package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.evtatec.setting.AllItemsUpdater
import com.lanretix.naviwalkplus.route.evtatec.setting.LoadAlarmSettingsAction
import com.lanretix.naviwalkplus.route.evtatec.setting.OpenAlarmAreaSettingFunction
import com.lanretix.naviwalkplus.route.evtatec.setting.SettingItemUpdater
import com.lanretix.naviwalkplus.route.evtatec.setting.ShowNotificationPermissionAction
import com.lanretix.naviwalkplus.route.evtatec.setting.TogglePoiAlarmFunction
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingUiModel

/** Restart block that re-runs SettingScreen with the captured arguments. */
class SettingScreenContent(
    val uiModel: EvtaTecSettingUiModel,
    val toolbarUiModel: ToolbarUiModel,
    val onNavigationIconClick: ActionLambda,
    val onSettingAlarm: SettingItemUpdater,
    val onSettingAllAlarm: AllItemsUpdater,
    val onClickSettingButton: LoadAlarmSettingsAction,
    val onClickConfirmAlarmButton: ClickActionLambda,
    val onClickDescriptionButton: ShowNotificationPermissionAction,
    val onLocationAlarmCheckedChange: TogglePoiAlarmFunction,
    val onClickGeofenceRadius: OpenAlarmAreaSettingFunction,
    val changed: Int,
): (Composer, Int) -> Unit {
    /**
     * The composer's force argument is ignored. Every rerun passes the changed flags captured when
     * this block was created, with bit 0 set so the call runs again instead of being skipped. All
     * ten screen arguments are held here so SettingScreen can rerun without its caller. The rerun
     * therefore sees these captured values, not newer ones.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        val content: @Composable () -> Unit = {
            SettingScreen(
                uiModel = uiModel,
                toolbarUiModel = toolbarUiModel,
                onNavigationIconClick = { onNavigationIconClick() },
                onSettingAlarm = onSettingAlarm,
                onSettingAllAlarm = onSettingAllAlarm,
                loadAction = onClickSettingButton,
                onConfirmClick = { onClickConfirmAlarmButton() },
                onClickSettingButton = onClickDescriptionButton,
                onLocationAlarmCheckedChange = onLocationAlarmCheckedChange,
                onClickGeofenceRadius = onClickGeofenceRadius,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
