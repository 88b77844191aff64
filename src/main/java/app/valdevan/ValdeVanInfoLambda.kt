package app.valdevan

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.valdevan.BookmarkTypeLabel

/**
 * Captures uiModel, routeId and offset.
 * Delegates to BookmarkTypeLabel(uiModel, routeId, offset) composable.
 */
class ValdeVanInfoLambda(
    private val uiModel: ValdeVanItemUiModel,
    private val routeId: Long,
    private val offset: Float
) {
    @Composable
    operator fun invoke() {
        // offset is forwarded as given, with no range check or clamping before the call.
        BookmarkTypeLabel(uiModel, routeId, offset)
    }
}
