/*
 * Wraps a notice and its click handler so that SettingRow can be drawn through a (Composer?, Int)
 * call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.callbacks.ActionHandler
import com.lanretix.naviwalkplus.diagram.minoto.notification.SettingRow

/**
 * onClickNotice is an ActionHandler, not the (Notice) -> Unit callback that NoticeClickAction
 * takes.
 */
class NoticeComposable(
    val notice: Notice,
    val onClickNotice: ActionHandler,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The cast composable is called with this.flags or 1; the passed flags are discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = { SettingRow(
        notice,
        onClickNotice,
        ) }
        (content as (Composer?, Int) -> Unit)(composer, updateChangedFlags(this.flags or 1))
    }
}
