/*
 * Shows the radius choices by passing the list, the selected type, the modifier and the callback
 * straight to AreaTypeSelector. No selection state is kept here, so the caller has to update
 * selectedRadiusType after onSelectRadius fires.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaTypeSelector
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType

@Composable
fun RadiusTypesContent(
    radiusTypes: List<RadiusType>,
    selectedRadiusType: RadiusType, modifier:
    Modifier,
    onSelectRadius: (RadiusType) -> Unit
) {
    AreaTypeSelector(
        radiusTypes = radiusTypes,
        selectedRadiusType = selectedRadiusType,
        modifier = modifier,
        onSelectRadius = onSelectRadius
    )
}
