/*
 * Composes the notification settings content inside the given padding. Two remembered expansion
 * flags are each handed, with the value 2, to a callback object created once.
 * NotificationContent's weekday and category selection go to those callbacks. While a flag is set,
 * the matching selection composable is shown, using the same callback as its visibility handler.
 * Content and selections appear only for Success. UiStateView is always composed from the state's
 * destination. An alert dialog appears whenever the view model's dialog model is non-null.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.navigation.ResultCallback
import app.navigation.ScreenCallback
import app.notification.ui.DeliveryTimeframeSelectAction
import app.notification.ui.DispatchLambda
import app.notification.ui.RouteEnabledChangeAction
import app.notification.ui.StationSettingUpdater
import app.route.actions.KindedActionFunction
import app.billing.DispatchingFunction
import app.ui.callbacks.ActionHandler
import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.SettingsActionRunner
import app.ui.components.UiStateView
import app.addresslist.ui.AlertDialogContent

class NotificationSettingScreenLambda(
    private val viewState: NotificationSettingUiState,
    private val onDialogAction: DialogActionHandler,
    private val settingsActionRunner: SettingsActionRunner,
    private val actionHandler: ActionHandler,
    private val viewModel: MinoToNotificationSettingViewModel,
    ) {
        @Composable
        operator fun invoke(padding: PaddingValues) {
            // Remembered without keys, so the flag survives recomposition and new view states.
            // Besides being read below, it is only handed to onSettingDeliveryDayClick, the one
            // place here that can change it.
            val isFirstSectionExpanded = remember { mutableStateOf(false) }
            val onSettingDeliveryDayClick = remember {
                ScreenCallback(isFirstSectionExpanded, 2)
            }
            val isSecondSectionExpanded = remember { mutableStateOf(false) }
            val onSettingReceiveClick = remember {
                ResultCallback(isSecondSectionExpanded, 2)
            }
            // Created once from the view model and kept across states, unlike onStationSetting,
            // which is rebuilt whenever viewState changes.
            val onEnableNotificationSettingClick = remember {
                RouteEnabledChangeAction(viewModel)
            }
            if (viewState is NotificationSettingUiState.Success) {
                // Keyed on viewState so the dispatcher captures the current Success data; without
                // the key, a toggle would act on the first state seen.
                val onStationSetting = remember(viewState) {
                    DispatchLambda(0, onEnableNotificationSettingClick, viewState)
                }
                NotificationContent(
                    modifier = Modifier
                        .padding(padding)
                        .navigationBarsPadding(),
                    notificationSetting = viewState,
                    onCheckedChange = { onStationSetting(it) },
                    dialogActionHandler = onDialogAction,
                    settingsActionRunner = settingsActionRunner,
                    stationSettingUpdater = StationSettingUpdater(
                        viewModel = viewModel, uiModel = viewState
                    ),
                    onSelectWeekday = { onSettingDeliveryDayClick(it) },
                    onSelectCategory = { onSettingReceiveClick(it) },
                    actionHandler = actionHandler
                )
                // Shown only while the first flag is set. The same callback used for onSelectWeekday
                // is passed as onVisibilityChange.
                if (isFirstSectionExpanded.value) {
                    // The action function is built again on every call with 1, the view model and
                    // the current viewState, so it never holds a stale state.
                    WeekdaySelection(
                        selected = viewState.deliveryDate,
                        binding = { KindedActionFunction(1, viewModel, viewState)(it) },
                        onVisibilityChange = { onSettingDeliveryDayClick(it) }
                    )
                }
                // Shown only while the second flag is set. The same callback used for
                // onSelectCategory is passed as onVisibilityChange.
                if (isSecondSectionExpanded.value) {
                    CategorySelection(
                        selected = viewState.deliveryTimeframe,
                        handler = DeliveryTimeframeSelectAction(viewModel, viewState),
                        onVisibilityChange = { onSettingReceiveClick(it) }
                    )
                }
                // The confirmation button appears only while the Success state asks for a token
                // update. Its function is likewise built per call from 1, the view model and the
                // current state.
                if (viewState.shouldConfirmTokenUpdate) {
                    ActionButton(
                        dispatchingFunction = { DispatchingFunction(1, viewModel, viewState)(it) }
                    )
                }
            }
            // Composed for every state, so non-Success states can still show their loading or
            // message dialog through their destination.
            UiStateView(uiModel = viewState.destination)
            viewModel.dialogUiModel.value?.let { AlertDialogContent(it) }

        }
    }
