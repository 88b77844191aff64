package app.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Keeps the row's arguments so the row can be composed later with only a Composer.
 */
internal class ClickableIconContent(
    private val iconRes: Int,
    private val tint: Int,
    private val label: Int?,
    private val clickAction: () -> Unit,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {
    /**
     * The Int argument is ignored. changedFlags has its lowest bit set and is then passed through
     * updateChangedFlags, the same way as in MenuViewModelContent.
     */
    override fun invoke(composer: Composer?, i: Int) {
        MenuComposables.MenuItemRow(
            iconRes = iconRes,
            tint = tint,
            label = label,
            clickAction = clickAction,
            composer = composer,
            changedFlags = updateChangedFlags(changedFlags or 0x1),
        )
    }
}
