package evtatec.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/** Restart block that re-runs DirectionIcon with the captured arguments. */
class PoiUiModelContent(
    val poiUiModel: EvtaTecSettingPoiUiModel,
    val changed: Int
): (Composer, Int) -> Unit {
    /**
     * Reruns DirectionIcon with the captured model, setting bit 0 of the changed flags so the call
     * is not skipped.
     */
    override fun invoke(composer: Composer, force: Int): Unit =
        DirectionIcon(
            poiUiModel = poiUiModel,
            composer = composer,
            changed = updateChangedFlags(flags = changed or 1)
        )
}
