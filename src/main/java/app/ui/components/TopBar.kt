/*
 * Draws the top bar from a ToolbarUiModel. The bar holds a navigation icon button, a title
 * resolved from the model, and a caller-supplied trailing slot, and it is padded below the status
 * bar. The bar is composed only when the model has a navigation icon.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.R

/**
 * Padding at both ends of the bar, which is also subtracted from the icon width below.
 */
val navigationIconPadding = 4.dp
/**
 * 72.dp minus 4.dp gives 68.dp, so after the 4.dp start padding the icon area ends 72.dp from the
 * bar's start edge.
 */
val navigationIconModifier = Modifier
    .fillMaxHeight()
    .width(72.dp - navigationIconPadding)

@Composable
fun AppTopBar(
    uiModel: ToolbarUiModel,
    onNavigationIconClick: () -> Unit,
    content: @Composable RowScope.() -> Unit = TopBarSlots.startSlot,
) {
    val context = LocalContext.current
    // When navigationIcon is null, nothing is composed: no bar, title or slot.
    uiModel.navigationIcon?.let {
        // The top system-bar inset in dp becomes the bar's top content padding, so the row sits
        // below the status bar.
        val insets = WindowInsets.systemBars
            .only(WindowInsetsSides.Top)
            .asPaddingValues()
            .calculateTopPadding()

        TopAppBar(
            backgroundColor = colorResource(id = R.color.colorPrimary),
            // The bar's title and icons in white on the primary colour.
            contentColor = colorResource(id = R.color.white),
            contentPadding = PaddingValues(
                start = navigationIconPadding,
                top = insets,
                end = navigationIconPadding,
            ),
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Clicks go straight to onNavigationIconClick, and the drawable comes from the
                    // model's resId.
                    IconButton(
                        onClick = onNavigationIconClick,
                        modifier = navigationIconModifier
                    ) {
                        Icon(
                            painterResource(id = it.resId),
                            contentDescription = null
                        )
                    }
                    // The title has weight 1f, so it fills the space between the icon and the slot
                    // and pushes the slot content to the end.
                    ProvideTextStyle(MaterialTheme.typography.h6) {
                        Text(
                            text = uiModel.title.resolve(context),
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Slot content is drawn at medium alpha, dimmer than the title.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        content()
                    }
                }
            }
        )
    }
}
