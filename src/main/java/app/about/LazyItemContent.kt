/*
 * Renders the MenuType at a lazy-list index as a MenuItemRow whose click passes that item to
 * itemAction.
 */
package app.about

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class LazyItemContent(
    private val itemAction: (MenuType) -> Unit,
    private val items: List<MenuType>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on item, so the callback is rebuilt only when a different item lands at this
        // index.
        val clickAction = remember(item) { ScreenActionInvoker(itemAction, item) }
        MenuItemRow(item.iconRes, item.textRes, item.subTextRes, clickAction)
    }
}
