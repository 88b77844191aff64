/*
 * Holds the text and sizes for one UnusedSectionHeader call, so the caller can pass that call
 * around as an object.
 */
package app.valdevan

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.lanretix.naviwalkplus.route.valdevan.UnusedSectionHeader

/**
 * UnusedSectionHeader の呼び出し部分のラムダ
 */
internal class UnUseSectionTextLambda(
    val unUseSectionListText: String,
    val textSize: TextUnit,
    val iconSize: Dp
) {
    @Composable
    fun invoke() {
        // All three fields are passed through unchanged by name.
        UnusedSectionHeader(
            unUseSectionListText = unUseSectionListText,
            textSize = textSize,
            iconSize = iconSize
        )
    }
}
