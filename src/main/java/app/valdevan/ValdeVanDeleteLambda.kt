package app.valdevan

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.valdevan.BookmarkNoteText

/**
 * Captures uiModel and routeId.
 * Delegates to BookmarkNoteText(uiModel, routeId) composable.
 */
class ValdeVanDeleteLambda(
    private val uiModel: ValdeVanItemUiModel,
    private val routeId: Long
) {
    @Composable
    operator fun invoke() {
        // routeId is passed alongside uiModel rather than read from it here.
        BookmarkNoteText(uiModel, routeId)
    }
}
