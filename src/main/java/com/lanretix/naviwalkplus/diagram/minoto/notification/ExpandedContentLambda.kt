/*
 * Renders the expanded body of a notification-settings section from a loaded Success state. It
 * shows a station settings list and a divider. Only when the user has stations does it add the
 * weekday and category selection section and a second divider. The state and callbacks are
 * captured once, so invoke can serve as composable content taking an AnimatedVisibilityScope;
 * invoke does not use that scope.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.notification.ui.StationSettingUpdater
import app.ui.callbacks2.DialogActionHandler
import app.ui.callbacks2.SettingsActionRunner
import app.compose.Divider

class ExpandedContentLambda(
    private val retainState: NotificationSettingUiState.Success,
    private val onBackClick: DialogActionHandler,
    private val settingsActionRunner: SettingsActionRunner,
    private val stationSettingUpdater: StationSettingUpdater,
    private val onFirstToggle: (Boolean) -> Unit,
    private val onSecondToggle: (Boolean) -> Unit,
    ) {
        @Composable
        operator fun invoke(scope: AnimatedVisibilityScope) {
            Column(verticalArrangement = Arrangement.Top) {
                StationSettingsList(
                    list = retainState.myStationList,
                    dialogActionHandler = onBackClick,
                    settingsActionRunner = settingsActionRunner,
                    stationSettingUpdater = stationSettingUpdater
                )
                Divider()
                // Without stations, the selection section and its trailing divider are left out,
                // so the column ends after the first divider.
                if (retainState.hasMyStations) {
                    // The two toggle callbacks are passed on unchanged: the first as the weekday
                    // handler and the second as the category handler.
                    SelectionSection(
                        weekday = retainState.deliveryDate,
                        category = retainState.deliveryTimeframe,
                        onSelectWeekday = onFirstToggle,
                        onSelectCategory = onSecondToggle
                    )
                    Divider()
                }
            }
        }
    }
