/*
 * Renders SectionContainer with the toolbar model, an enabled flag and two click handlers, so Done
 * runs NotificationStateCheckAction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notification.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.callbacks2.UiActionHandler
import com.lanretix.naviwalkplus.diagram.minoto.notification.SectionContainer
import app.toolbar.ToolbarUiModel

class ToolbarComposable(
    val toolbarUiModel: ToolbarUiModel,
    val enabled: Boolean,
    val onNavigationIconClick: UiActionHandler,
    val onClickDone: NotificationStateCheckAction,
    val flags: Int
) : (Composer?, Int) -> Unit {
    /**
     * Stored flags with bit 0 set, such as 2 becoming 3, go through updateChangedFlags; the invoke
     * parameter is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, flags: Int) {
        val content: @Composable () -> Unit = { SectionContainer(
        toolbarUiModel,
        enabled,
        onNavigationIconClick,
        onClickDone,
        ) }
        (content as (Composer?, Int) -> Unit)(composer, updateChangedFlags(this.flags or 1))
    }
}
