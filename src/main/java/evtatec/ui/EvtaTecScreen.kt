/*
 * Draws a screen for setting a transfer alarm for each stop, built from Compose Material parts.
 * SettingScreen puts a top bar, a list and a non-draggable bottom sheet of actions into a
 * BottomSheetScaffold. The list begins with one dropdown that applies an interval to every row,
 * followed by one SettingContent card for each entry of poiList. Each card shows its time basis,
 * base time and name, then an AlarmTimeSection whose dropdown reports an interval for that row
 * only, and for arrivals a location alarm switch with its radius button. All choices leave through
 * callbacks, and the composables keep no state beyond whether a menu is open, so what they show
 * changes only when a new uiModel is passed in.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package evtatec.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.outlined.AccessTime
import androidx.compose.material.icons.outlined.LocationOn
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.format.DistanceFormatter
import app.style.TextValue
import app.toolbar.ToolbarUiModel
import app.ui.components.AppColors
import app.ui.components.AppTopBar
import app.ui.components.RoundedButton
import app.ui.components.UiStateView
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingUiModel
import raltefen.TimeFormat
import transfer.alarm.DepartureKind

import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.lanretix.naviwalkplus.R

/**
 * The choices offered by both interval dropdowns, in menu order. Null comes first and stands for
 * no alarm, and the rest are whole minutes, so inWholeMinutes on any of them loses nothing. Adding
 * an entry here adds it to both menus at once.
 */
val intervalOptions: List<Duration?> = listOf(
    null,
    1.toDuration(DurationUnit.MINUTES),
    3.toDuration(DurationUnit.MINUTES),
    5.toDuration(DurationUnit.MINUTES),
    10.toDuration(DurationUnit.MINUTES),
    15.toDuration(DurationUnit.MINUTES),
    30.toDuration(DurationUnit.MINUTES),
)

/**
 * Every menu item of both dropdowns is labelled through this function, so the per-row menu and the
 * all-rows menu show each option the same way.
 */
@Composable
fun formatInterval(option: Duration?): String {
    // A null interval is shown with the disabled label instead of a minute count. For example, 5
    // minutes becomes the interval label filled with 5.
    return option?.let {
        // inWholeMinutes truncates, which matters only for a value that does not come from
        // intervalOptions; for example, 90 seconds would read as 1.
        stringResource(R.string.transfer_alarm_start_toggle_interval_label, it.inWholeMinutes)
    } ?: stringResource(R.string.transfer_alarm_start_toggle_disabled_label)
}

/**
 * Builds one card for a single entry and turns its callbacks into row-level actions. The interval
 * and radius callbacks receive this entry, while the switch callback gets only the new checked
 * value, so the caller must bind the entry itself, as SettingScreen does.
 */
@Composable
fun SettingContent(
    modifier: Modifier,
    uiModel: EvtaTecSettingPoiUiModel,
    onIntervalSelected: (EvtaTecSettingPoiUiModel, Duration?) -> Unit,
    onLocationAlarmCheckedChange: (Boolean) -> Unit,
    onItemClick: (EvtaTecSettingPoiUiModel) -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
    ) {
        Column(
            Modifier.padding(
                bottom = 4.dp
            )
        ) {
            // The header row holds the icon, an 8 dp gap, and then the text column.
            Row(
                Modifier.padding(
                    horizontal = 16.dp, vertical = 8.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DirectionIcon(uiModel)

                Spacer(Modifier.size(8.dp))

                // weight(1f) gives this column all the width left after the icon and gap, so a
                // long name wraps inside it.
                Column(
                    Modifier
                        .weight(1f)
                        .padding(end = 16.dp)
                ) {

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The basis chip maps DEPARTURE and ARRIVAL each to its own label. The
                        // when has no else branch, so a new DepartureKind value will not compile
                        // here until it gets a label.
                        Text(
                            text = when (uiModel.basis) {
                                DepartureKind.DEPARTURE -> stringResource(R.string.popup_departure)
                                DepartureKind.ARRIVAL -> stringResource(R.string.popup_arrival)
                            },
                            modifier = Modifier
                                .background(
                                    AppColors.colorLabelBackground,
                                    shape = RoundedCornerShape(2.dp)
                                )
                                .padding(horizontal = 2.dp, vertical = 1.dp),
                            style = MaterialTheme.typography.overline.copy(
                                color = AppColors.colorWhite
                            )
                        )
                        // The base time is formatted with the HHmm_colon pattern in the Japanese
                        // locale, whatever the device locale is.
                        Text(
                            text = uiModel.baseTime.format(TimeFormat.HHmm_colon.formatter(Locale.JAPANESE)),
                            color = AppColors.colorPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                    Text(
                        text = uiModel.poiName,
                        color = AppColors.colorPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // The alarm time row is shown for every entry; its own flags decide whether the time
            // can still be chosen.
            AlarmTimeSection(uiModel, onIntervalSelected)

            // This row is gated by isArrival, not by the basis value that the chip above reads.
            if (uiModel.isArrival) {
                SwitchRow(
                    checked = uiModel.locationAlarmChecked,
                    radius = uiModel.geofenceRadius.meterValue,
                    onCheckedChange = onLocationAlarmCheckedChange
                ) {
                    // Tapping the radius text passes this entry up, so the caller knows which
                    // row's radius to edit.
                    onItemClick(uiModel)
                }
            }
        }

        // The 16 dp divider serves as the gap between cards in the list.
        Divider(thickness = 16.dp)
    }
}

/**
 * The all-rows picker is a round outlined button that shows only an arrow and opens a menu of
 * intervalOptions. Picking an option reports it through onItemSelected and closes the menu, while
 * dismissing the menu closes it without a report.
 */
@Composable
fun IntervalDropdown(
    alignment: Alignment, onItemSelected: (Duration?) -> Unit
) {
    // The open state lives only in this composable and starts closed each time it enters
    // composition.
    val isExpanded = remember { mutableStateOf(false) }

    OutlinedButton(onClick = { isExpanded.value = true },
        border = BorderStroke(1.dp, AppColors.colorTertiary),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.colorOnPrimary
        ),
        content = {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null
                )
            }
        })

    // The menu is anchored inside a Box aligned by the caller (top end from SettingScreen) and is
    // shifted 32 dp down from that anchor.
    Box(contentAlignment = alignment) {
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            modifier = Modifier.width(160.dp),
            offset = DpOffset(0.dp, 32.dp)
        ) {
            val padding = 8.dp
            // One item is drawn per option, with the same 8 dp inset on items and dividers so they
            // line up.
            intervalOptions.forEach { option ->
                DropdownMenuItem(modifier = Modifier.padding(horizontal = padding),
                    content = { Text(formatInterval(option)) },
                    onClick = {
                        onItemSelected.invoke(option)
                        isExpanded.value = false
                    })
                // A divider goes between items but not after the last one. The check compares
                // values, which works because no option appears twice in the list.
                if (option != intervalOptions.last()) {
                    Divider(
                        modifier = Modifier.padding(horizontal = padding), thickness = 1.dp
                    )
                }
            }
        }
    }
}

/**
 * DEPARTURE rows show a fixed 36 dp arrow in its own colors, because Color.Unspecified turns off
 * tinting. Every other basis draws the entry's line icon instead.
 */
@Composable
fun DirectionIcon(uiModel: EvtaTecSettingPoiUiModel) {
    if (uiModel.basis == DepartureKind.DEPARTURE) {
        Icon(
            painter = painterResource(R.drawable.ic_transfer_alarm_direction_arrow),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
            tint = Color.Unspecified
        )
    } else {
        uiModel.lineIconUiModel.drawIcon()
    }
}

/**
 * The switch sends each change straight to onCheckedChange. Because checked comes from the caller,
 * the switch moves only once the caller passes the new value back.
 */
@Composable
fun SwitchRow(
    checked: Boolean,
    radius: Int,
    onCheckedChange: (Boolean) -> Unit,
    onClickGeofence: () -> Unit,
) {
    Column {
        Divider()

        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.LocationOn,
                contentDescription = null,
                tint = AppColors.colorSecondary
            )
            // weight(1f) pushes the switch to the far end of the row.
            Text(
                text = stringResource(R.string.poi_header),
                modifier = Modifier.weight(1f),
                color = AppColors.colorPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(checkedThumbColor = AppColors.colorRed)
            )
        }

        // The radius button appears only while the switch is on. The radius reads with its unit
        // as the area setting's choices do: m below 1000, km from 1000 up.
        AnimatedVisibility(visible = checked) {
            TextButton(onClick = onClickGeofence) {
                // The formatter gets the raw meter count and false, and the unit string is
                // appended here from the same count; for example, 1500 takes the km unit.
                Text(text = DistanceFormatter.formatDistance(radius, false) + stringResource(if (radius < 1000) R.string.dist_unit_m else R.string.dist_unit_km))
            }
        }
    }
}

/**
 * Builds the content of the bottom sheet: the set button, then an optional confirm button, stacked
 * with 16 dp gaps.
 */
@Composable
fun BottomActions(
    uiModel: EvtaTecSettingUiModel,
    loadAction: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The bottom padding is the system bar's bottom inset plus 16 dp; for example, a 24 dp bar
    // gives 40 dp.
    Column(
        // Keeps the actions above the system navigation bar
        modifier = Modifier.padding(
            PaddingValues(
                top = 16.dp,
                bottom = WindowInsets.systemBars.only(WindowInsetsSides.Bottom).asPaddingValues()
                    .calculateBottomPadding() + 16.dp
            )
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The button is shown either way, and enabled follows whether any alarm target exists.
        RoundedButton(modifier = Modifier.padding(horizontal = 48.dp),
            buttonText = TextValue.ResourceText(R.string.transfer_alarm_set_label),
            enabled = uiModel.hasAlarmTarget,
            onClick = loadAction)

        // Whether this button shows must agree with peekHeight in SettingScreen, which reserves
        // 148 dp instead of 72 dp when it does.
        if (uiModel.shouldShowAlarmConfirmButton) {
            OutlinedButton(onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp),
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(1.dp, AppColors.colorTertiary),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.colorOnPrimary,
                ),
                content = {
                    Text(
                        text = stringResource(R.string.transfer_alarm_confirm_alarm_label)
                    )
                })
        }
    }
}

/**
 * The per-row time picker keeps its open state locally. A pick reports this row's entry together
 * with the option and then closes the menu.
 */
@Composable
fun AlarmTimeSection(
    uiModel: EvtaTecSettingPoiUiModel,
    onIntervalSelected: (EvtaTecSettingPoiUiModel, Duration?) -> Unit,
) {
    val isTimeLabelExpanded = remember { mutableStateOf(false) }

    Column {
        Divider()
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Outlined.AccessTime,
                contentDescription = null,
                tint = AppColors.colorSecondary
            )
            Text(
                text = stringResource(R.string.transfer_alarm_time_label),
                modifier = Modifier.weight(1f),
                color = AppColors.colorPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            // Once the base time has passed the alarm time is fixed: the dropdown is replaced by
            // static text and no interval can be chosen for this row.
            if (uiModel.currentAfterBaseTime) {
                Text(
                    text = stringResource(R.string.transfer_alarm_time_passed_label),
                    color = AppColors.colorPrimary,
                    fontSize = 14.sp
                )
            } else {
                // onExpandedChange ignores the value it is given and flips the state instead, so
                // each tap on the anchor toggles the menu.
                ExposedDropdownMenuBox(
                    expanded = isTimeLabelExpanded.value,
                    onExpandedChange = {
                        isTimeLabelExpanded.value = !isTimeLabelExpanded.value
                    }
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null settingDuration gives a null label and falls through to the
                        // disabled text. Any set duration gives a digit string, since a Long never
                        // prints empty; for example, 10 minutes shows a large red 10 followed by
                        // the minute unit.
                        val alarmTimeLabel = uiModel.settingDuration?.inWholeMinutes?.toString()
                        if (!alarmTimeLabel.isNullOrEmpty()) {
                            Row(
                                modifier = Modifier.padding(start = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp)
                            ) {
                                // alignByBaseline on both texts lines the small unit up with the
                                // baseline of the larger number.
                                Text(
                                    text = alarmTimeLabel,
                                    modifier = Modifier.alignByBaseline(),
                                    color = AppColors.colorRed,
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(
                                    text = stringResource(R.string.date_minute),
                                    modifier = Modifier.alignByBaseline(),
                                    color = AppColors.colorRed,
                                    fontSize = 12.sp
                                )
                            }
                        } else {
                            Text(
                                text = stringResource(R.string.transfer_alarm_start_toggle_disabled_label),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        // 180 degrees turns the arrow up while the menu is open; 360 is a full
                        // turn, so the arrow points down as it does at rest.
                        val rotation: Float = if (isTimeLabelExpanded.value) 180f else 360f
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = "Trailing icon for exposed dropdown menu",
                            modifier = Modifier
                                .padding(
                                    end = 8.dp
                                )
                                .rotate(rotation),
                        )
                    }

                    // Lists the same intervalOptions as the all-rows dropdown, and null is passed
                    // on unchanged as the disabled choice.
                    ExposedDropdownMenu(
                        expanded = isTimeLabelExpanded.value,
                        onDismissRequest = { isTimeLabelExpanded.value = false }
                    ) {
                        intervalOptions.forEach { option ->
                            DropdownMenuItem(onClick = {
                                onIntervalSelected(uiModel, option)
                                isTimeLabelExpanded.value = false
                            }) {
                                Text(formatInterval(option))
                            }
                        }
                    }
                }
            }
        }

        // The note shows once the alarm time (base time less the interval) has passed. A fixed
        // alarm time already shows this same string inline in the row, so the note is skipped
        // then and the text never appears twice.
        if (!uiModel.currentAfterBaseTime && uiModel.currentAfterOneBeforeTime) {
            // The note is aligned to the end under the row and uses the note color rather than the
            // row's primary color.
            Text(
                text = stringResource(R.string.transfer_alarm_time_passed_label),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 16.dp),
                color = colorResource(R.color.transfer_alarm_note_text),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Wires the whole screen together. Row-level actions receive their entry, the top dropdown's pick
 * goes to onSettingAllAlarm, and the bottom sheet holds the set and confirm actions.
 */
@Composable
fun SettingScreen(
    uiModel: EvtaTecSettingUiModel,
    toolbarUiModel: ToolbarUiModel,
    onNavigationIconClick: () -> Unit,
    onSettingAlarm: (EvtaTecSettingPoiUiModel, Duration?) -> Unit,
    onSettingAllAlarm: (Duration?) -> Unit,
    loadAction: () -> Unit,
    onConfirmClick: () -> Unit,
    onClickSettingButton: () -> Unit,
    onLocationAlarmCheckedChange: (EvtaTecSettingPoiUiModel, Boolean) -> Unit,
    onClickGeofenceRadius: (EvtaTecSettingPoiUiModel) -> Unit,
) {
    // The peek height fits the sheet's content: 148 dp with the confirm button and 72 dp without
    // it.
    val peekHeight = if (uiModel.shouldShowAlarmConfirmButton) 148.dp else 72.dp
    // The sheet starts expanded, and because sheetGesturesEnabled is false below, the user cannot
    // drag it.
    val scaffoldState =
        rememberBottomSheetScaffoldState(bottomSheetState = rememberBottomSheetState(BottomSheetValue.Expanded))
    BottomSheetScaffold(
        sheetContent = {
            BottomActions(uiModel, loadAction, onConfirmClick)
        },
        scaffoldState = scaffoldState,
        topBar = {
            SettingTopBar(toolbarUiModel, onNavigationIconClick, onClickSettingButton)
        },
        sheetGesturesEnabled = false,
        sheetElevation = 16.dp,
        sheetPeekHeight = peekHeight,
        backgroundColor = AppColors.colorBackground,
    ) { paddingValues ->
        LazyColumn(contentPadding = paddingValues) {
            // The first list item is the all-rows dropdown, aligned to the top end.
            item {
                IntervalDropdown(alignment = Alignment.TopEnd, onItemSelected = onSettingAllAlarm)
            }
            // Items carry no key, so rows are matched by position when poiList changes.
            items(uiModel.poiList) { poi ->
                SettingContent(
                    modifier = Modifier,
                    uiModel = poi,
                    onIntervalSelected = onSettingAlarm,
                    onLocationAlarmCheckedChange = { checked -> onLocationAlarmCheckedChange(poi, checked) },
                    onItemClick = onClickGeofenceRadius
                )
            }
        }
    }

    // The loading view is emitted after the scaffold and shows whatever loadingUiModel holds.
    UiStateView(
        uiModel = uiModel.loadingUiModel
    )
}

/**
 * Passes a settings icon to AppTopBar as extra content; tapping the icon calls
 * onClickSettingButton.
 */
@Composable
fun SettingTopBar(
    toolbarUiModel: ToolbarUiModel,
    onNavigationIconClick: () -> Unit,
    onClickSettingButton: () -> Unit,
) {
    AppTopBar(toolbarUiModel, onNavigationIconClick) {
        IconButton(onClick = onClickSettingButton) {
            Icon(Icons.Outlined.Settings, contentDescription = null)
        }
    }
}
