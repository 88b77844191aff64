package evtatec.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.route.evtatec.setting.ShowNotificationPermissionAction

/** Restart block that re-runs ScreenWithToolbar with the captured arguments. */
class DescriptionContent(
    val uiModel: ToolbarUiModel,
    val onNavigationIconClick: ActionLambda,
    val onClickDescriptionButton: ShowNotificationPermissionAction,
    val changed: Int
): (Composer, Int) -> Unit {
    /**
     * The force argument is ignored. The captured flags get bit 0 set, so ScreenWithToolbar reruns
     * with the toolbar model and handlers captured here.
     */
    override fun invoke(composer: Composer, force: Int): Unit =
        ScreenWithToolbar(
            uiModel = uiModel,
            onNavigationIconClick = onNavigationIconClick,
            onClickDescriptionButton = onClickDescriptionButton,
            composer = composer,
            changed = updateChangedFlags(flags = changed or 1)
        )
}
