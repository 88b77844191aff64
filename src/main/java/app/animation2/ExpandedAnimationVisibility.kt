/*
 * Shows or hides column content by growing and shrinking it vertically from the top edge together
 * with a partial fade, wrapping AnimatedVisibility for use inside a ColumnScope.
 */
package app.animation2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun ColumnScope.ExpandedAnimationVisibility(
    visible: Boolean,
    fraction: Float,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    // Enter expands downward from the top while fading in from 0.3 alpha, and exit collapses
    // toward the top while fading to 0.3, so the content never becomes fully transparent.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(
            expandFrom = Alignment.Top,
        ) + fadeIn(
            initialAlpha = 0.3f,  // 最初の透明度(0, 1)
        ),
        exit = shrinkVertically(
            shrinkTowards = Alignment.Top,
        ) + fadeOut(
            targetAlpha = 0.3f,  // 最後の透明度(0, 1)
        ),
    ) {
        content()
    }
}
