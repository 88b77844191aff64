@file:JvmName("NotificationScreen")

package com.lanretix.naviwalkplus.diagram.minoto.notification

import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.SettingsActionRunner
import app.ui.callbacks2.UiActionHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.animation2.ExpandedAnimationVisibility
import binding.BaseBinding
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import condition.CategorySetting
import condition.WeekdaySetting
import app.addresslist.ui.AddressListDialog
import app.addresslist.ui.SelectDialog
import app.route.ui.ComposeDialogUiModel
import app.billing.DispatchingFunction
import app.ui.callbacks.ActionHandler
import label.categoryText
import label.weekdayText
import notificationsetting.CategorySelectionHandler
import notificationsetting.EditStationButtonLabel
import app.notification.ui.NotificationSettingContent
import notificationsetting.SaveAction
import app.notification.ui.StationSettingUpdater
import notificationsetting.ToolbarActionHandler
import app.compose.InfoRow
import app.compose.SwitchRow
import app.compose.TitleRow
import app.compose.WeatherDivider
import text.UiText
import app.toolbar.ToolbarUiModel
import topbar.AppTopBar
import app.ui.components.RoundedButton

// ── Selection dialogs ─────────────────────────────────────────────────────

@Composable
fun ActionButton(
    dispatchingFunction: DispatchingFunction,
) {
    // The positive button, the negative button and dismissal all call the same
    // dispatchingFunction, so the caller cannot tell which one closed the dialog.
    AddressListDialog(
        ComposeDialogUiModel(
            title = UiText.resource(2131951756),
            message = UiText.Resource(2131952266),
            positiveButtonLabelId = 2131952695,
            onClickPositive = { dispatchingFunction() },
            negativeButtonLabelId = 2131952248,
            onClickNegative = { dispatchingFunction() },
            onDismissRequest = { dispatchingFunction() },
        ),
    )
}

@Composable
fun WeekdaySelection(
    selected: WeekdaySetting,
    binding: BaseBinding,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // The options are every WeekdaySetting constant in declaration order, each paired with its
    // label. Adding a constant adds an option, and the chosen value goes straight to binding.
    SelectDialog(
        WeekdaySetting.values().map { it to weekdayText(it) },
        selected,
        UiText.resource(2131951778),
        UiText.Resource(2131951723),
        { binding(it) },
        onVisibilityChange,
    )
}

@Composable
fun CategorySelection(
    selected: CategorySetting,
    handler: CategorySelectionHandler,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // The options are every CategorySetting constant in declaration order. The chosen value is
    // forwarded to handler unchanged.
    SelectDialog(
        CategorySetting.values().map { it to categoryText(it) },
        selected,
        UiText.resource(2131951779),
        UiText.Resource(2131951723),
        { handler(it) },
        onVisibilityChange,
    )
}

// ── Setting rows list ────────────────────────────────────────────────────

@Composable
fun SettingRows(
    handler: ActionHandler,
) {
    Column {
        // There is one row per NotificationSettingContent constant, in declaration order.
        // Reordering the enum reorders the rows.
        NotificationSettingContent.values().forEach { item ->
            SettingRow(item = item, handler = handler)
        }
    }
}

@Composable
fun SettingRow(
    item: NotificationSettingContent,
    handler: ActionHandler,
) {
    InfoRow(mainText = item.label, onClick = { handler(item) })
}

// ── SwitchRow wrapper (for on/off toggle) ────────────────────────────────

@Composable
fun ToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    SwitchRow(
        modifier = Modifier.padding(vertical = 12.dp),
        label = UiText.resource(2131952251),
        enabled = true,
        checked = checked,
        description = if (checked) {
            UiText.Resource(2131952265)
        } else {
            // When off, the description is three resources joined together, ending with the same
            // text the on state shows alone. Both states therefore end with that text, and editing
            // that resource changes both.
            UiText.Resource(2131952269) + UiText.Resource(2131952247) + UiText.Resource(2131952265)
        },
        showDivider = true,
        onCheckedChange = onCheckedChange,
    )
}

// ── Full-screen content ──────────────────────────────────────────────────

@Composable
fun NotificationContent(
    modifier: Modifier,
    notificationSetting: NotificationSettingUiState.Setting,
    onCheckedChange: (Boolean) -> Unit,
    uiActionHandler: UiActionHandler,
    settingsActionRunner: SettingsActionRunner,
    stationSettingUpdater: StationSettingUpdater,
    onSelectWeekday: (Boolean) -> Unit,
    onSelectCategory: (Boolean) -> Unit,
    actionHandler: ActionHandler,
) {
    // The whole content scrolls as one column, including the always-visible rows. The scroll
    // position is kept across recompositions by rememberScrollState.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        ToggleSwitch(notificationSetting.enabled, onCheckedChange)
        WeatherDivider()
        // The station list and the weekday/category section are only shown while notifications are
        // enabled. The SettingRows below stay visible in both states.
        ExpandedAnimationVisibility(notificationSetting.enabled, 0f) {
            StationSettingsList(
                notificationSetting.stations,
                uiActionHandler,
                settingsActionRunner,
                stationSettingUpdater,
            )
            SelectionSection(
                notificationSetting.weekday,
                notificationSetting.category,
                onSelectWeekday,
                onSelectCategory,
            )
        }
        SettingRows(handler = actionHandler)
        // This adds bottom space after the last row, taken from a dimension resource.
        Spacer(Modifier.height(dimensionResource(2131165281)))
    }
}

@Composable
fun NotificationScaffold(
    viewModel: NotificationSettingViewModel,
    dialogActionHandler: DialogActionHandler,
    actionHandler: ActionHandler,
    uiActionHandler: UiActionHandler,
    settingsActionRunner: SettingsActionRunner,
) {
    val uiState = viewModel.uiState
    Scaffold(
        topBar = {
            SectionContainer(
                uiState.toolbar,
                uiState.isSaveEnabled,
                dialogActionHandler,
                viewModel.toolbarActionHandler,
            )
        },
        backgroundColor = colorResource(2131099703),
    ) { paddingValues ->
        NotificationContent(
            modifier = Modifier.padding(paddingValues),
            notificationSetting = uiState.notificationSetting,
            onCheckedChange = viewModel::onNotificationEnabledChange,
            uiActionHandler = uiActionHandler,
            settingsActionRunner = settingsActionRunner,
            stationSettingUpdater = viewModel.stationSettingUpdater,
            onSelectWeekday = viewModel::onWeekdayDialogVisibleChange,
            onSelectCategory = viewModel::onCategoryDialogVisibleChange,
            actionHandler = actionHandler,
        )
    }
}

// ── Container / other helpers ────────────────────────────────────────────

@Composable
fun SectionContainer(
    toolbar: ToolbarUiModel,
    isSaveEnabled: Boolean,
    dialogActionHandler: DialogActionHandler,
    toolbarActionHandler: ToolbarActionHandler,
) {
    AppTopBar(toolbar, dialogActionHandler) {
        // The save action's enabled state comes from uiState.isSaveEnabled on every recomposition
        // of the top bar.
        SaveAction(isSaveEnabled, toolbarActionHandler)
    }
}

@Composable
fun StationSettingsList(
    list: List<MinoToNotificationSettingMyStation>,
    uiActionHandler: UiActionHandler,
    settingsActionRunner: SettingsActionRunner,
    stationSettingUpdater: StationSettingUpdater,
) {
    Column {
        InfoRow(
            title = UiText.resource(2131952277),
            subtitle = if (list.isEmpty()) UiText.Resource(2131952278) else null,
            emphasized = true,
        )
        // Stations are listed in the order the setting holds them, one switch each.
        list.forEach { station ->
            StationItem(
                station = station,
                stationSettingUpdater = stationSettingUpdater,
            )
        }
        // Empty state action
        if (list.isEmpty()) {
            RoundedButton(
                Modifier.padding(horizontal = 16.dp),
                UiText.resource(2131952264),
                onClick = uiActionHandler,
            )
        } else {
            OutlinedButton(
                onClick = settingsActionRunner,
                modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(2131099795),
                    contentColor = colorResource(2131100537),
                ),
                shape = RoundedCornerShape(100.dp),
                border = BorderStroke(1.dp, colorResource(2131100516)),
            ) {
                EditStationButtonLabel()
            }
        }
        // This footer text is shown whether or not any stations exist.
        Text(
            text = stringResource(2131952276),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 36.dp),
            color = colorResource(2131100539),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun StationItem(
    station: MinoToNotificationSettingMyStation,
    stationSettingUpdater: StationSettingUpdater,
) {
    SwitchRow(
        label = UiText.raw(station.name),
        enabled = true,
        checked = station.enabled,
        onCheckedChange = { stationSettingUpdater(station) },
    )
}

@Composable
fun SelectionSection(
    weekday: WeekdaySetting,
    category: CategorySetting,
    onSelectWeekday: (Boolean) -> Unit,
    onSelectCategory: (Boolean) -> Unit,
) {
    Column {
        TitleRow(UiText.resource(2131952618), Modifier.padding(top = 12.dp))
        InfoRow(
            title = UiText.Resource(2131951778),
            subtitle = weekdayText(weekday),
            onClick = { onSelectWeekday(true) },
        )
        InfoRow(
            title = UiText.Resource(2131951779),
            subtitle = categoryText(category),
            onClick = { onSelectCategory(true) },
        )
        Spacer(Modifier.height(12.dp))
    }
}
