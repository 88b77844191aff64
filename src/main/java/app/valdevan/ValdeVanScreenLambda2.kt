/*
 * Holds a screen model, a modifier and two click handlers, and, when invoked during composition,
 * renders BookmarkList with all four passed through unchanged.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanretix.naviwalkplus.route.valdevan.BookmarkList
import com.lanretix.naviwalkplus.route.valdevan.MemberInductionAction
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanResultHandler

/**
 * Captures uiModel, modifier, onClickItem and onClickDisabledItem.
 * Delegates to BookmarkList composable call.
 */
class ValdeVanScreenLambda2(
    private val uiModel: ValdeVanUiModel,
    private val modifier: Modifier,
    private val onClickItem: ValdeVanResultHandler,
    private val onClickDisabledItem: MemberInductionAction
) {
    @Composable
    operator fun invoke() {
        // No handler is wrapped here, so which handler fires for a given item is left to
        // BookmarkList.
        BookmarkList(
            uiModel = uiModel,
            modifier = modifier,
            onClickItem = onClickItem,
            onClickDisabledItem = onClickDisabledItem
        )
    }
}
