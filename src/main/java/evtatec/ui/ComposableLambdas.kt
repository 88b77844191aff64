/*
 * Holds three reusable Compose content blocks: a padded text label, a standalone icon, and an icon
 * followed by text. TextContent and IconTextContent are RowScope extensions, so they can only be
 * called inside a Row's content lambda, while IconContent can be placed anywhere. The text colors
 * and the icon tint all use AppColors.colorPrimaryVariant, so the pieces match when combined.
 */
package evtatec.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.AppColors
import com.lanretix.naviwalkplus.R

object ComposableLambdas {
    @Composable
    fun RowScope.TextContent() {
        Text(
            text = stringResource(R.string.common_use_transfer),
            modifier = Modifier.padding(4.dp),
            color = AppColors.colorPrimaryVariant,
            fontSize = 16.sp
        )
    }

    @Composable
    fun IconContent() {
        Icon(
            painterResource(R.drawable.ic_stop_watch),
            contentDescription = stringResource(R.string.dialog_poi_open_new_map_title)
        )
    }

    @Composable
    fun RowScope.IconTextContent() {
        Icon(
            Icons.Outlined.AccessTime,
            contentDescription = null,
            tint = AppColors.colorPrimaryVariant
        )
        // The Spacer has no size of its own; 4.dp of padding on every side gives it an 8.dp
        // footprint, which becomes the gap between icon and text.
        Spacer(modifier = Modifier.padding(4.dp))
        Text(
            text = stringResource(R.string.common_no_use_transfer),
            color = AppColors.colorPrimaryVariant
        )
    }
}
