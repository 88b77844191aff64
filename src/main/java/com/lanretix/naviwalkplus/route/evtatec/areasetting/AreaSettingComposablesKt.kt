/*
 * Composables for a screen where the user picks a radius type that sets the circular area drawn
 * around a station on an embedded map. AreaSettingScreen places a top bar and AreaSettingContent
 * in a Scaffold. AreaTypeSelector, AreaSettingMap, AreaSettingHint, AreaSettingSection and
 * AreaSettingButton are the pieces a body can be built from. State flows down from ScreenUiState,
 * and the radius selection and save taps travel back up through the callbacks unchanged.
 */
@file:JvmName("AreaSettingComposablesKt")

package com.lanretix.naviwalkplus.route.evtatec.areasetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.evtatec.ui.RadiusTypeSegmentedRowContent
import app.evtatec.ui.EvtaTecColors
import app.map3.MapOverlay
import app.map3.MapPadding
import app.map.presenter.ItemPair
import app.style.TextValue
import app.toolbar.ToolbarUiModel
import app.ui.components.AppColors
import app.ui.components.RoundedButton
import app.ui.routemodel.LineIconUiModel
import transfer.alarm.LocationEvtaTecStation
import mapview.EmbeddableMap
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.route.evtatec.areasetting.EvtaTecAreaSettingViewModel.ScreenUiState
import com.lanretix.naviwalkplus.route.R

/**
 * AreaSettingTopBarContent and AreaSettingContent each return a composable function rather than
 * emitting UI directly. The top bar lambda is invoked with currentComposer, and the content
 * function is applied to contentPadding so the body is laid out below the top bar instead of under
 * it.
 */
@Composable
fun AreaSettingScreen(
    uiState: ScreenUiState,
    toolbarUiModel: ToolbarUiModel,
    embeddableMapUseCase: ItemPair,
    onSelectRadius: (RadiusType) -> Unit,
    onNavigationIconClick: () -> Unit,
    onClickSettingDoneButton: () -> Unit
) {
    // Only the top bar receives onNavigationIconClick. Selection, map and saving are handled inside
    // AreaSettingContent.
    Scaffold(
        topBar = {
            AreaSettingTopBarContent(toolbarUiModel, onNavigationIconClick).invoke(currentComposer, 0)
        },
        containerColor = AppColors.colorWhiteAlt
    ) { contentPadding ->
        AreaSettingContent(
            state = uiState,
            onStationSelected = onSelectRadius,
            mapController = embeddableMapUseCase,
            onConfirm = onClickSettingDoneButton
        )(contentPadding)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AreaTypeSelector(
    radiusTypes: List<RadiusType>,
    selectedRadiusType: RadiusType,
    onSelectRadius: (RadiusType) -> Unit,
    modifier: Modifier = Modifier
) {
    // The selector keeps no state of its own. It reports each tap through onSelectRadius, so the
    // caller must pass the new choice back as selectedRadiusType for the highlighted segment to
    // move.
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // SingleChoiceSegmentedButtonRow is Material3 experimental API, which is why the function
        // opts in to ExperimentalMaterial3Api.
        SingleChoiceSegmentedButtonRow {
            RadiusTypeSegmentedRowContent(
                radiusTypes = radiusTypes,
                selectedRadiusType = selectedRadiusType,
                onSelectRadius = onSelectRadius
            )
        }
        // A centred legend row. Each icon keeps its drawable's own colours through
        // Color.Unspecified, so they can stand for the two circle styles drawn by AreaSettingMap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(stringResource(R.string.now_selecting_area))
            Icon(
                painter = painterResource(R.drawable.route__transfer_alarm_area_alert),
                contentDescription = null,
                tint = Color.Unspecified
            )

            Text(stringResource(R.string.active_area))

            // Arrangement.spacedBy also applies around this Spacer, so the gap between the first
            // label and the second icon is 8 + 4 + 8 = 20dp. The other items are 8dp apart.
            Spacer(Modifier.size(4.dp))

            Icon(
                painter = painterResource(R.drawable.route__transfer_alarm_transit_icon),
                contentDescription = null,
                tint = Color.Unspecified
            )

            Text(stringResource(R.string.other_transit_area))
        }
    }
}

/**
 * The map is centred on a POI built from the current station's name and coordinate.
 */
@Composable
fun AreaSettingMap(
    embeddableMapUseCase: ItemPair,
    station: LocationEvtaTecStation,
    otherStation: LocationEvtaTecStation?,
    radiusType: RadiusType,
    modifier: Modifier
) = EmbeddableMap(
    embeddableMapUseCase = embeddableMapUseCase,
    mapPadding = MapPadding(0f, 0f, 0f, 0f),
    modifier = modifier,
    poi = Poi.Other(
        name = station.name,
        coord = station.coordinate
    ),
    // 選択済みの他駅（あれば）と現在駅の両方を円表示
    poiList = buildList {
        // With no other station selected, the overlay list holds only the current station's
        // circle.
        if (otherStation != null) {
            // Each colour is rebuilt from the ULong form of an EvtaTecColors value and then turned
            // into an ARGB Int with toArgb, the form these circle fields take here.
            add(
                MapOverlay.Circle(
                    centerCoordinate = otherStation.coordinate,
                    circleRadius = radiusType.distance,
                    centerColor = Color(EvtaTecColors.disabledGray.toULong()).toArgb(),
                    edgeColor = Color(EvtaTecColors.accentBlue.toULong()).toArgb()
                )
            )
        }
        // Both circles take radiusType.distance, so choosing another radius type resizes the current
        // and the other station's areas together. Only the colours tell them apart, matching the
        // legend icons in AreaTypeSelector.
        add(
            MapOverlay.Circle(
                centerCoordinate = station.coordinate,
                circleRadius = radiusType.distance,
                centerColor = Color(EvtaTecColors.translucentBackground.toULong()).toArgb(),
                edgeColor = Color(EvtaTecColors.errorRed.toULong()).toArgb()
            )
        )
    }
)

/**
 * With 16dp padding on every side, the hint text is inset to line up with the 16dp horizontal
 * padding used by the selector and section rows.
 */
@Composable
fun AreaSettingHint(modifier: Modifier = Modifier) = Text(
    text = stringResource(R.string.area_setting_hint_text),
    modifier = modifier.padding(horizontal = 16.dp, vertical = 16.dp),
    style = MaterialTheme.typography.bodyMedium
)

/**
 * The section header draws the icon and title in a padded Row. The divider sits outside that Row,
 * so it spans the full width the caller gives the Column.
 */
@Composable
fun AreaSettingSection(
    title: String,
    state: LineIconUiModel,
    modifier: Modifier = Modifier
) = Column(
    modifier = modifier.padding(vertical = 8.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // with(state) makes the LineIconUiModel the receiver so drawIcon can be called on it
        // inside this Row.
        with(state) { drawIcon() }
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge
        )
    }

    HorizontalDivider()
}

/**
 * The modifier has no default and must be passed. The 48dp horizontal padding narrows the button
 * inside whatever width that modifier gives it, and the label always comes from the save-setting
 * string resource.
 */
@Composable
fun AreaSettingButton(
    modifier: Modifier,
    onClick: () -> Unit
) = RoundedButton(
    modifier = modifier.padding(horizontal = 48.dp, vertical = 16.dp),
    buttonText = TextValue.ResourceText(R.string.save_setting_arrival_alarm_button),
    onClick = onClick
)
