/*
 * Finishes the alarm setting flow. It saves each chosen alarm and tells the screen to show a
 * completion snackbar and close. It then reports which kinds of alarm were set to analytics. An
 * empty list still shows the snackbar and closes the screen.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting

import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import transfer.alarm.EvtaTecSetting
import analytics.AlarmSettingType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel.Event
import kotlinx.coroutines.launch
import evtatec.ui.InitSettingsCollector
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.route.R

internal suspend fun EvtaTecSettingViewModel.onCompleteSetAlarm(alarmSettings: List<EvtaTecSetting>) {
    // Saves are awaited in list order; if one throws, no later alarm is saved and nothing after
    // this loop runs.
    alarmSettings.forEach {
        evtaTecSettingUseCase.saveAlarm(it)
    }

    emitEvent(Event.ShowSnackbar(uiModel = SnackbarUiModel(text = TextValue.fromStringRes(R.string.complete_alarm_setting))))

    emitEvent(Event.PopBackStack)

    // InitSettingsCollector runs again only after a non-empty save, in a new coroutine that does
    // not delay the analytics call.
    if (alarmSettings.isNotEmpty()) {
        viewModelScope.launch(block = InitSettingsCollector(this))
    }

    val hasTimeAlarm = alarmSettings.any { it is TimeEvtaTecSetting }
    val hasLocationAlarm = alarmSettings.any { it is LocationEvtaTecSetting }

    // Example: one time alarm and two location alarms give TIME_AND_LOCATION; an empty list gives
    // NO_SETTING.
    val alarmType = if (hasTimeAlarm && hasLocationAlarm) {
        AlarmSettingType.TRANSFER_ALARM_TIME_AND_LOCATION
    } else if (hasTimeAlarm) {
        AlarmSettingType.TRANSFER_ALARM_ONLY_TIME
    } else if (hasLocationAlarm) {
        AlarmSettingType.TRANSFER_ALARM_ONLY_LOCATION
    } else {
        AlarmSettingType.TRANSFER_ALARM_NO_SETTING
    }

    onResult(
        AnalyticsEvent.Tap(
            screen = AnalyticsScreen.TRANSFER_ALARM_SETTING,
            label = AnalyticsAction.TRANSFER_ALARM_SETTING_DONE,
            params = mapOf("\u30a2\u30e9\u30fc\u30e0\u7a2e\u5225" to alarmType.value)
        )
    )
}
