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
    // lineIconUiModel is passed by position, so it must stay the second parameter.
    AreaSettingSection(
        poiName = poiName, lineIconUiModel, modifier = modifier
    )
}
