/*
 * Adapts DirectionIcon to a (Composer, Int) function object holding one point model, and invoke
 * ignores force and sets bit 0 of the stored flags.
 */
package evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Restart block that re-runs DirectionIcon with the captured arguments. */
class PoiUiModelContent(
    val poiUiModel: EvtaTecSettingPoiUiModel,
    val changed: Int
): (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, force: Int) {
        val icon: @Composable () -> Unit = { DirectionIcon(uiModel = poiUiModel) }
        (icon as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
