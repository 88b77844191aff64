/*
 * Wraps one item model so that a composable slot can render it later by calling
 * BookmarkItemDetails with it.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.valdevan.BookmarkItemDetails

/**
 * Captures uiModel.
 * Delegates to BookmarkItemDetails(uiModel) composable.
 */
class ValdeVanTitleLambda(
    private val uiModel: ValdeVanItemUiModel
) {
    @Composable
    operator fun invoke() {
        BookmarkItemDetails(uiModel)
    }
}
