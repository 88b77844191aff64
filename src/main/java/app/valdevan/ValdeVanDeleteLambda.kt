package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import com.lanretix.naviwalkplus.route.valdevan.BookmarkNoteText

/**
 * Captures uiModel and textSize.
 * Delegates to BookmarkNoteText(uiModel, textSize) composable.
 */
class ValdeVanDeleteLambda(
    private val uiModel: ValdeVanItemUiModel,
    private val textSize: TextUnit
) {
    @Composable
    operator fun invoke() {
        // textSize is passed alongside uiModel rather than read from it here.
        BookmarkNoteText(uiModel, textSize)
    }
}
