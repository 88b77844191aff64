/*
 * Draws the label of one interval entry by passing the captured option, possibly null, to
 * formatInterval inside a Text.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** Text content of one alarm-interval DropdownMenuItem. */
class DropdownItemTextLambda(val option: Duration?) : Function3<RowScope, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // When the flag test matches and the composer reports it may skip, the group is skipped
        // and the previous label stays; otherwise the text is emitted again.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val text: @Composable () -> Unit = { Text(formatInterval(option)) }
            (text as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}
