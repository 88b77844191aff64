package app.about

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable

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
     * The Int argument is ignored. changedFlags has its lowest bit set, the same way as in
     * MenuViewModelContent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, i: Int) {
        val row: @Composable () -> Unit = {
            MenuItemRow(iconRes, tint, label, clickAction)
        }
        (row as (Composer, Int) -> Unit)(composer!!, changedFlags or 0x1)
    }
}
