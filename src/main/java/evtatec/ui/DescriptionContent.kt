package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.evtatec.setting.ShowNotificationPermissionAction

/** Restart block that re-runs SettingTopBar with the captured arguments. */
class DescriptionContent(
    val uiModel: ToolbarUiModel,
    val onNavigationIconClick: ActionLambda,
    val onClickDescriptionButton: ShowNotificationPermissionAction,
    val changed: Int
): (Composer, Int) -> Unit {
    /**
     * The force argument is ignored. The captured flags get bit 0 set, so SettingTopBar reruns
     * with the toolbar model and handlers captured here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        val content: @Composable () -> Unit = {
            SettingTopBar(
                toolbarUiModel = uiModel,
                onNavigationIconClick = { onNavigationIconClick() },
                onClickSettingButton = onClickDescriptionButton,
            )
        }
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
