/*
 * Adapts BottomActions to a (Composer, Int) function object that keeps the UI model, the load
 * action and the confirm handler, so the buttons can be called again from stored values alone.
 */
package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.lanretix.naviwalkplus.route.evtatec.setting.LoadAlarmSettingsAction
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingUiModel

/** Restart block that re-runs BottomActions with the captured arguments. */
class ConfirmAlarmButtonContent(
    val uiModel: EvtaTecSettingUiModel,
    val onClickSettingButton: LoadAlarmSettingsAction,
    val onClickConfirmAlarmButton: ClickActionLambda,
    val changed: Int
): (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        // The confirm handler is called through a wrapping lambda, while the load action is passed
        // on as is.
        val content: @Composable () -> Unit = {
            BottomActions(
                uiModel = uiModel,
                loadAction = onClickSettingButton,
                onConfirm = { onClickConfirmAlarmButton() },
            )
        }
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
