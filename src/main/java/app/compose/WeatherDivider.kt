/*
 * Draws a full-width horizontal bar whose height and color come from the weather secondary divider
 * resources.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.lanretix.naviwalkplus.R

@Composable
fun Divider(modifier: Modifier = Modifier, enabled: Boolean = false) {
    // The Box has no content, so its size comes only from the modifier chain, which sets the
    // resource height and the full available width.
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.weather_secondary_divider_height))
            .background(colorResource(R.color.weather_secondary_divider_foreground))
            .fillMaxWidth()
    )
}
