package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.lanretix.naviwalkplus.route.valdevan.MemberInductionAction
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanItem
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanResultHandler

/**
 * Per-item content of a lazy list.
 * Captures items, uiModel, onClickDisabledItem, onClickItem.
 * Remembers a click action per item and renders ValdeVanItem.
 */
class LazyValdeVanItems(
    private val items: List<ValdeVanItemUiModel>,
    private val uiModel: ValdeVanUiModel,
    private val onClickDisabledItem: MemberInductionAction,
    private val onClickItem: ValdeVanResultHandler
) {
    @Composable
    operator fun invoke(index: Int) {
        // index must lie within items; an out-of-range value throws before anything renders.
        val item = items[index]
        // remember keeps this instance across recompositions while item and handler stay the same,
        // instead of building a new action each time.
        val clickAction = remember(onClickItem, item) { ConsumeStateAction(onClickItem, item) }
        ValdeVanItem(
            uiModel = item,
            uiMode = uiModel.uiMode,
            onClickItem = clickAction,
            onClickDisabledItem = onClickDisabledItem
        )
    }
}
