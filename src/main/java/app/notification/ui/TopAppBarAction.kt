/*
 * Draws an optional top app bar text button whose click runs the supplied callback.
 */
package app.notification.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

// Top app bar action: a text button, shown only when [showTextButton] is set
class TopAppBarAction(
    private val showTextButton: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    fun RowScope.Content() {
        // When the flag is false nothing is emitted, so the row holds no button at all.
        if (showTextButton) {
            TextButton(
                onClick = onClick,
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(id = 2131100537)),
                content = ComposableSingletons.textButtonLambda,
            )
        }
    }
}
