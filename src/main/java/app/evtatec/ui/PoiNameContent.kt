/*
 * Shows a POI name as the title of an AreaSettingSection, passing the line icon model in as its
 * state together with the caller's modifier.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.routemodel.LineIconUiModel
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaSettingSection

@Composable
fun PoiNameContent(
    poiName: String,
    lineIconUiModel: LineIconUiModel,
    modifier: Modifier,
) {
    AreaSettingSection(
        title = poiName, state = lineIconUiModel, modifier = modifier
    )
}
