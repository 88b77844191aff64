/*
 * Bundles a toolbar model, a navigation click handler and row content, and passes all three
 * unchanged to AppTopBar when invoked as a composable.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.toolbar.ToolbarUiModel

class UiModelTopBar(
    val uiModel: ToolbarUiModel,
    val onNavigationIconClick: () -> Unit,
    val content: @Composable RowScope.() -> Unit
) {

    @Composable
    operator fun invoke() = AppTopBar(
        uiModel = uiModel,
        onNavigationIconClick = onNavigationIconClick,
        content = content
    )
}
