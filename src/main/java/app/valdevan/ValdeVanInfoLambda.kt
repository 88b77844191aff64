package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.lanretix.naviwalkplus.route.valdevan.BookmarkTypeLabel

/**
 * Captures uiModel, textSize and iconSize.
 * Delegates to BookmarkTypeLabel(uiModel, textSize, iconSize) composable.
 */
class ValdeVanInfoLambda(
    private val uiModel: ValdeVanItemUiModel,
    private val textSize: TextUnit,
    private val iconSize: Dp
) {
    @Composable
    operator fun invoke() {
        // iconSize is forwarded as given, with no range check or clamping before the call.
        BookmarkTypeLabel(uiModel, textSize, iconSize)
    }
}
