/*
 * Draws the area setting map for the chosen radius by passing everything to AreaSettingMap. The
 * get-off station becomes its station and the station one before it becomes otherStation.
 */
package app.evtatec.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.map.presenter.ItemPair
import com.lanretix.naviwalkplus.route.evtatec.areasetting.AreaSettingMap
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType
import transfer.alarm.LocationEvtaTecStation

@Composable
fun RadiusSelectionContent(
    embeddableMapUseCase: ItemPair,
    getOffStation: LocationEvtaTecStation,
    oneBeforeGetOffStation: LocationEvtaTecStation?,
    radiusType: RadiusType,
    modifier: Modifier
) {
    // otherStation is passed through as null when no earlier station is given.
    AreaSettingMap(
        embeddableMapUseCase = embeddableMapUseCase,
        station = getOffStation,
        otherStation = oneBeforeGetOffStation,
        radiusType = radiusType,
        modifier = modifier,
    )
}
