/*
 * Renders a Material snackbar host that draws each snackbar as plain message text, inset 12dp on
 * every side, with the bottom system-bar inset added so it clears the navigation bar.
 */
package app.snackbar2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun CommonSnackbarHost(
    snackbarHostState: SnackbarHostState,
) {
    // Keeps the snackbar above the system navigation bar
    val bottomPadding =
        WindowInsets
            .systemBars
            .only(WindowInsetsSides.Bottom)
            .asPaddingValues()
            .calculateBottomPadding()

    // Used on all four sides, but only the bottom also gets the system-bar height: 12dp plus a
    // 48dp bar gives 60dp.
    val padding = 12.dp
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { data ->
            Snackbar(
                Modifier
                    .padding(
                        start = padding,
                        top = padding,
                        end = padding,
                        bottom = padding + bottomPadding,
                    ),
            ) {
                // Only the message is drawn; any action label in data is not shown.
                Text(text = data.message)
            }
        },
    )
}
