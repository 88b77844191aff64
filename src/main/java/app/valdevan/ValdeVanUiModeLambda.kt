/*
 * Bundles one item model, the list's UI mode and both click handlers, and renders ValdeVanItem
 * with them when invoked from a composable.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanItem

/**
 * Captures uiModel, uiMode, onClickItem and onClickDisabledItem.
 * Delegates to ValdeVanItem composable call.
 */
class ValdeVanUiModeLambda(
    private val uiModel: ValdeVanItemUiModel,
    private val uiMode: ValdeVanUiMode,
    private val onClickItem: () -> Unit,
    private val onClickDisabledItem: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Both handlers are passed through untouched, so choosing between them is left to
        // ValdeVanItem.
        ValdeVanItem(
            uiModel = uiModel,
            uiMode = uiMode,
            onClickItem = onClickItem,
            onClickDisabledItem = onClickDisabledItem
        )
    }
}
