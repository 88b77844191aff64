/*
 * Two composable lambdas are held on a singleton object: a text label for the delete action and an
 * icon row for animated content. Because they are vals, each is built once and the same instance
 * is handed to every caller.
 */
package app.valdevan

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanretix.naviwalkplus.R

internal object ValdeVanComposables {
    /**
     * The delete action's word: it turns the list into delete mode.
     */
    val iconLambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.delete))
    }
    /**
     * The receiver is AnimatedVisibilityScope, so this lambda can only run as AnimatedVisibility
     * content. It lays out the icon and then a 16dp gap, with nothing after the gap.
     */
    val rowLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Color.Unspecified keeps the drawable's own colours, and the null content description
            // makes accessibility services skip the icon.
            Icon(
                painter = painterResource(R.drawable.ic_route_bookmark_info_icon_new),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
}
