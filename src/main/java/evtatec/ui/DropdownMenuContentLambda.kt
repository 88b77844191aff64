/*
 * Builds the items of the interval dropdown. For each entry of intervalOptions it remembers a
 * DropdownItemClickAction and emits a DropdownMenuItem whose label comes from
 * DropdownItemTextLambda. Choosing an entry reports it and collapses the menu through the shared
 * expanded state.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/** Column-scoped DropdownMenu content for the alarm interval dropdown. */
class DropdownMenuContentLambda(
    val onItemSelected: (Duration?) -> Unit,
    val isDropDownExpanded: MutableState<Boolean>,
) : Function3<ColumnScope, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, flags: Int) {
        // Same skip rule as the item label: a matching flag test on a skipping composer leaves the
        // whole menu content as it was.
        if ((flags and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (item in intervalOptions) {
                // Remembered click action, recreated when the callback or the item changes
                composer.startReplaceableGroup(-329496939)
                // The non-short-circuit or makes both changed calls run, so the composer records
                // the current callback and item even when the first one already differs.
                val invalid = composer.changed(onItemSelected) or composer.changed(item)
                var remembered = composer.rememberedValue()
                // Empty means nothing has been remembered in this group yet, as on the first
                // composition.
                if (invalid || remembered === Composer.Empty) {
                    remembered = DropdownItemClickAction(onItemSelected, item, isDropDownExpanded)
                    composer.updateRememberedValue(remembered)
                }
                val callback = remembered as () -> Unit
                composer.endReplaceableGroup()
                val menuItem: @Composable () -> Unit = {
                    DropdownMenuItem(
                        callback,
                        content = { DropdownItemTextLambda(item)(this, currentComposer, 0) },
                    )
                }
                (menuItem as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
