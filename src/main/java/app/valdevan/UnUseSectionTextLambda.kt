package app.valdevan

import androidx.compose.runtime.Composable
import com.lanretix.naviwalkplus.route.valdevan.UnusedSectionHeader

/**
 * UnusedSectionHeader の呼び出し部分のラムダ
 */
internal class UnUseSectionTextLambda(
    val unUseSectionListText: String,
    val textColor: Long,
    val textSize: Float
) {
    /**
     * Colour as Long and size as Float go to UnusedSectionHeader unconverted.
     */
    @Composable
    fun invoke() {
        UnusedSectionHeader(
            text = unUseSectionListText,
            color = textColor,
            fontSize = textSize
        )
    }
}
