/*
 * Composables for a notification settings screen. NotificationScaffold reads the view model's UI
 * state once and passes it to the top bar, whose save action is enabled only on success, and to
 * the body. The body scrolls and holds a master on/off switch, a section that expands only while
 * notifications are enabled, and one row per Notice constant. Data flows down as parameters and
 * user actions flow back up through the passed callbacks and handler objects. Apart from the
 * scroll position remembered in NotificationContent, no state is kept here.
 */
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.animation2.ExpandedAnimationVisibility
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import delivery.DeliveryDate
import delivery.DeliveryTimeframe
import app.addresslist.ui.AlertDialogContent
import app.addresslist.ui.SelectDialog
import app.route.ui.ComposeDialogUiModel
import app.ui.callbacks.ActionHandler
import label.categoryText
import label.weekdayText
import notificationsetting.EditStationButtonLabel
import app.notification.ui.Notice
import notificationsetting.SaveAction
import app.notification.ui.StationSettingUpdater
import app.compose.InfoRow
import app.compose.SwitchRow
import app.compose.TitleRow
import app.compose.Divider
import app.style.TextValue
import app.toolbar.ToolbarUiModel
import app.ui.components.AppTopBar
import app.ui.components.RoundedButton

// ── Selection dialogs ─────────────────────────────────────────────────────

@Composable
fun ActionButton(
    dispatchingFunction: (Boolean) -> Unit,
) {
    // The positive button, the negative button and dismissal all call the same
    // dispatchingFunction: only the positive button answers true.
    AlertDialogContent(
        ComposeDialogUiModel(
            titleText = TextValue.resource(2131951756),
            messageText = TextValue.ResourceText(2131952266),
            positiveButtonRes = 2131952695,
            positiveButtonAction = { dispatchingFunction(true) },
            negativeButtonRes = 2131952248,
            negativeButtonAction = { dispatchingFunction(false) },
            dismissAction = { dispatchingFunction(false) },
        ),
    )
}

/**
 * The cast back to DeliveryDate in the selection callback holds because every option key is a
 * DeliveryDate. onVisibilityChange is handed to the dialog untouched, so the caller decides when
 * it opens and closes.
 */
@Composable
fun WeekdaySelection(
    selected: DeliveryDate,
    binding: (DeliveryDate) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // The options are every DeliveryDate constant in declaration order, each paired with its
    // label. Adding a constant adds an option, and the chosen value goes straight to binding.
    SelectDialog(
        ArrayList<Pair<Any, TextValue>>(DeliveryDate.values().map { it to weekdayText(it) }),
        selected,
        TextValue.resource(2131951778),
        TextValue.ResourceText(2131951723),
        { binding(it as DeliveryDate) },
        onVisibilityChange,
    )
}

/**
 * This mirrors WeekdaySelection with a different title resource and the same message resource. The
 * cast to DeliveryTimeframe holds because every option key is one of its constants.
 */
@Composable
fun CategorySelection(
    selected: DeliveryTimeframe,
    handler: (DeliveryTimeframe) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // The options are every DeliveryTimeframe constant in declaration order. The chosen value is
    // forwarded to handler unchanged.
    SelectDialog(
        ArrayList<Pair<Any, TextValue>>(DeliveryTimeframe.values().map { it to categoryText(it) }),
        selected,
        TextValue.resource(2131951779),
        TextValue.ResourceText(2131951723),
        { handler(it as DeliveryTimeframe) },
        onVisibilityChange,
    )
}

// ── Setting rows list ────────────────────────────────────────────────────

@Composable
fun SettingRows(
    handler: ActionHandler,
) {
    Column {
        // There is one row per Notice constant, in declaration order.
        // Reordering the enum reorders the rows.
        Notice.values().forEach { item ->
            SettingRow(item = item, handler = handler)
        }
    }
}

/**
 * The Notice constant itself is passed to handler, so the handler tells rows apart by constant
 * rather than by position or label.
 */
@Composable
fun SettingRow(
    item: Notice,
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
    // The switch reports changes through onCheckedChange but shows only the passed checked value,
    // so it flips on screen only after the caller supplies a new value.
    SwitchRow(
        modifier = Modifier.padding(vertical = 12.dp),
        mainText = TextValue.resource(2131952251),
        enabled = true,
        checked = checked,
        subText = if (checked) {
            // When enabled, the subtext is a single resource.
            TextValue.ResourceText(2131952265)
        } else {
            // When disabled, three texts are joined with TextValue's plus, and the last is the
            // same resource shown when enabled. A disabled state therefore shows that text last,
            // after two extra parts.
            TextValue.ResourceText(2131952269) + TextValue.ResourceText(2131952247) + TextValue.ResourceText(2131952265)
        },
        contentDescription = stringResource(2131952251),
        onCheckedChange = onCheckedChange,
    )
}

// ── Full-screen content ──────────────────────────────────────────────────

@Composable
fun NotificationContent(
    modifier: Modifier,
    notificationSetting: NotificationSettingUiState.Success,
    onCheckedChange: (Boolean) -> Unit,
    dialogActionHandler: DialogActionHandler,
    settingsActionRunner: SettingsActionRunner,
    stationSettingUpdater: StationSettingUpdater,
    onSelectWeekday: (Boolean) -> Unit,
    onSelectCategory: (Boolean) -> Unit,
    actionHandler: ActionHandler,
) {
    // The whole column scrolls as one, including the Notice rows below the expandable part.
    // rememberScrollState keeps the position across recompositions.
    Column(modifier = modifier.verticalScroll(rememberScrollState())) {
        ToggleSwitch(notificationSetting.isEnableNotificationSetting, onCheckedChange)
        Divider()
        // The flag that drives the switch also drives this section, so turning notifications off
        // collapses it.
        ExpandedAnimationVisibility(notificationSetting.isEnableNotificationSetting, 0f) {
            // ExpandedContentLambda returns a composable function, which is called at once with
            // the animation's receiver scope as its argument.
            ExpandedContentLambda(
                notificationSetting,
                dialogActionHandler,
                settingsActionRunner,
                stationSettingUpdater,
                onSelectWeekday,
                onSelectCategory,
            )(this)
        }
        // These rows sit outside the animated block, so they show whether notifications are on or
        // off.
        SettingRows(handler = actionHandler)
        Spacer(Modifier.height(dimensionResource(2131165281)))
    }
}

/**
 * This wires the view model into the scaffold. Only onClickDone and toolbarUiModel are taken from
 * the view model directly, while the other actions come from the passed handlers.
 */
@Composable
fun NotificationScaffold(
    viewModel: MinoToNotificationSettingViewModel,
    uiActionHandler: UiActionHandler,
    actionHandler: ActionHandler,
    dialogActionHandler: DialogActionHandler,
    settingsActionRunner: SettingsActionRunner,
) {
    // Reading the state once keeps the top bar and the content on the same snapshot during a
    // composition.
    val uiState = viewModel.getUiState()
    Scaffold(
        topBar = {
            SectionContainer(
                viewModel.toolbarUiModel,
                uiState.isSuccess,
                uiActionHandler,
                viewModel::onClickDone,
            )
        },
        backgroundColor = colorResource(2131099703),
    ) { paddingValues ->
        // The content lambda shows the settings once loaded, the loading/message dialog of every
        // state and the view model's dialog.
        NotificationSettingScreenLambda(uiState, dialogActionHandler, settingsActionRunner, actionHandler, viewModel)(paddingValues)
    }
}

// ── Container / other helpers ────────────────────────────────────────────

@Composable
fun SectionContainer(
    toolbar: ToolbarUiModel,
    isSaveEnabled: Boolean,
    uiActionHandler: UiActionHandler,
    toolbarActionHandler: () -> Unit,
) {
    // uiActionHandler is wrapped in a lambda because the top bar's click parameter takes a plain
    // function.
    AppTopBar(toolbar, { uiActionHandler() }) {
        // The save action's enabled state comes from uiState.isSuccess on every recomposition
        // of the top bar.
        SaveAction(isSaveEnabled, toolbarActionHandler)
    }
}

/**
 * With an empty list, the header gets an extra subtext and a rounded button calls
 * dialogActionHandler. With, for example, two stations, the screen shows two switches and an
 * outlined button that calls settingsActionRunner. The footnote text appears in both cases. Both
 * handlers are passed straight in as onClick values.
 */
@Composable
fun StationSettingsList(
    list: List<MinoToNotificationSettingMyStation>,
    dialogActionHandler: DialogActionHandler,
    settingsActionRunner: SettingsActionRunner,
    stationSettingUpdater: StationSettingUpdater,
) {
    Column {
        InfoRow(
            mainText = TextValue.resource(2131952277),
            subText = if (list.isEmpty()) TextValue.ResourceText(2131952278) else null,
            bold = true,
        )
        // Rows appear in list order, and an empty list adds nothing here.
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
                TextValue.ResourceText(2131952264),
                onClick = dialogActionHandler,
            )
        } else {
            // The colours and border are set explicitly, and the 100.dp corner radius gives a pill
            // shape at this button height.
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
        // This centred 12sp note always closes the section, and its bottom padding separates it
        // from whatever follows.
        Text(
            text = stringResource(2131952276),
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 36.dp),
            color = colorResource(2131100539),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The checked value comes from station.enabled, so the switch only moves when the updater leads to
 * a new station list being supplied.
 */
@Composable
fun StationItem(
    station: MinoToNotificationSettingMyStation,
    stationSettingUpdater: StationSettingUpdater,
) {
    // The station's name serves as both the visible label and the accessibility description.
    SwitchRow(
        mainText = TextValue.raw(station.name),
        enabled = true,
        checked = station.enabled,
        contentDescription = station.name,
        onCheckedChange = { stationSettingUpdater(station, it) },
    )
}

/**
 * Each row shows the current value as subtext. A tap calls the matching callback with true, which
 * the caller is expected to use to show the selection dialog.
 */
@Composable
fun SelectionSection(
    weekday: DeliveryDate,
    category: DeliveryTimeframe,
    onSelectWeekday: (Boolean) -> Unit,
    onSelectCategory: (Boolean) -> Unit,
) {
    Column {
        // This title row heads both selection rows, and its top padding pairs with the spacer at
        // the bottom.
        TitleRow(TextValue.ResourceText(2131952618), Modifier.padding(top = 12.dp))
        // The label resource here is the same one used as the weekday dialog's title.
        InfoRow(
            mainText = TextValue.ResourceText(2131951778),
            subText = weekdayText(weekday),
            onClick = { onSelectWeekday(true) },
        )
        // The label resource here is the same one used as the category dialog's title.
        InfoRow(
            mainText = TextValue.ResourceText(2131951779),
            subText = categoryText(category),
            onClick = { onSelectCategory(true) },
        )
        Spacer(Modifier.height(12.dp))
    }
}
