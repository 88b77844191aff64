/*
 * Carries the callback that answers the update-device question and, when invoked with a Composer,
 * renders ActionButton with it, calling the runtime's internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.lanretix.naviwalkplus.diagram.minoto.notification.ActionButton

class AnswerUpdateDeviceComposable(
    val onAnswerUpdateDevice: (Boolean) -> Unit,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The incoming flags are ignored; the stored flags get bit 0 set (6 becomes 7) before
     * updateChangedFlags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = { ActionButton(onAnswerUpdateDevice) }
        (content as (Composer?, Int) -> Unit)(composer, updateChangedFlags(this.flags or 1))
    }
}
