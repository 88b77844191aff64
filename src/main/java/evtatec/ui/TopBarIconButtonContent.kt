/*
 * Composable row content that renders an IconButton wired to the given onClick, with its icon
 * drawn by ComposableLambdas.IconContent.
 */
package evtatec.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class TopBarIconButtonContent(val onClick: () -> Unit) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
            onClick = onClick,
            content = { ComposableLambdas.IconContent() },
        )
    }
}
