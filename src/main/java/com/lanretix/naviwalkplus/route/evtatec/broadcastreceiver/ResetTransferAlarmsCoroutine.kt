/*
 * Re-registers saved transfer alarms after a reset, dropping the kinds the device can no longer
 * serve. The incoming list is split by type into time and location settings. Each group is checked
 * against its system requirement, and a group that fails is deleted through the alarm use case
 * along with a notification explaining why. The groups that survive are sent together in one
 * SetEvtaTec event, followed by a start notification, all emitted on the given collector scope.
 * The receiver's job is cancelled at the end on every path.
 */
package com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver

import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiverModel.EvtaTecResetEvent
import kotlinx.coroutines.CoroutineScope
import app.notification2.NotificationChannelType
import app.notification2.NotificationSource
import app.notification2.NotificationType
import app.style.TextValue

internal class ResetTransferAlarmsCoroutine(
    private val context: Context,
    private val receiver: EvtaTecResetBootReceiverModel,
    private val collector: CoroutineScope,
) : suspend (List<*>) -> Unit {
    override suspend fun invoke(settings: List<*>) {
        // filterIsInstance skips any element that is neither a time nor a location setting, so a
        // list holding only other objects leaves both groups empty.
        val createTimeAlarmList: List<TimeEvtaTecSetting> =
            settings.filterIsInstance<TimeEvtaTecSetting>()
        val createLocationAlarmList: List<LocationEvtaTecSetting> =
            settings.filterIsInstance<LocationEvtaTecSetting>()
        // These flags start as "group present" and are cleared when a group is deleted, so the
        // final step sends only what survives the checks.
        var isTimeAlarm = createTimeAlarmList.isNotEmpty()
        var isLocationAlarm = createLocationAlarmList.isNotEmpty()

        if (isTimeAlarm) {
            // Exact alarms are treated as allowed on every release before Android 12 (API S), and
            // from S on canScheduleExactAlarms decides. A missing AlarmManager makes the
            // comparison with true fail, so the group then counts as unusable.
            val isEnableAlarm =
                ContextCompat.getSystemService(context, AlarmManager::class.java)?.let { alarmManager ->
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        true
                    } else {
                        alarmManager.canScheduleExactAlarms()
                    }
                } == true
            if (!isEnableAlarm) {
                // All time settings are deleted as one group, not one by one. For example, with
                // two time settings, one location setting and exact alarms denied, both time
                // settings are deleted and only the location one can still be scheduled.
                receiver.alarmUseCase.secondary().deleteAlarms(createTimeAlarmList)
                isTimeAlarm = false
                receiver.emitEvent(
                    EvtaTecResetEvent.ShowNotification(
                        NotificationSource(
                            channel = NotificationChannelType.TRANSFER_ALARM_SETTING,
                            notificationId = NotificationType.SINGLE_MESSAGE,
                            body = TextValue.resolveText(R.string.aview_reset_transfer_alarm_title),
                        )
                    ),
                    collector,
                )
            }
        }

        if (isLocationAlarm) {
            val hasPermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
            // The location service is only queried once the permission is granted.
            val isLocationEnabled = hasPermission &&
                ContextCompat.getSystemService(context, LocationManager::class.java)?.let { locationManager ->
                    LocationManagerCompat.isLocationEnabled(locationManager)
                } == true

            // Either a missing fine-location permission or location turned off removes every
            // location setting and shows the location-specific notification instead of the general
            // one.
            if (!hasPermission || !isLocationEnabled) {
                receiver.alarmUseCase.secondary().deleteAlarms(createLocationAlarmList)
                isLocationAlarm = false
                receiver.emitEvent(
                    EvtaTecResetEvent.ShowNotification(
                        NotificationSource(
                            channel = NotificationChannelType.TRANSFER_ALARM_SETTING,
                            notificationId = NotificationType.SINGLE_MESSAGE,
                            body = TextValue.resolveText(R.string.aview_reset_transfer_alarm_location_title),
                        )
                    ),
                    collector,
                )
            }
        }

        // Runs only if at least one kind is still usable, and sends only the kinds that were not
        // deleted. An empty or unusable list reaches here with both flags false and emits nothing.
        if (isTimeAlarm || isLocationAlarm) {
            // Continuing the example, this event carries an empty time list and the single
            // location setting, and the start notification is shown after it.
            receiver.emitEvent(
                EvtaTecResetEvent.SetEvtaTec(
                    timeAlarmSettingList = if (isTimeAlarm) createTimeAlarmList else emptyList(),
                    locationAlarmSettingList = if (isLocationAlarm) createLocationAlarmList else emptyList(),
                ),
                collector,
            )
            receiver.emitEvent(
                EvtaTecResetEvent.ShowNotification(
                    NotificationSource(
                        channel = NotificationChannelType.TRANSFER_ALARM_SETTING,
                        notificationId = NotificationType.TRANSFER_ALARM_SETTING,
                        body = TextValue.resolveText(R.string.aview_transfer_alarm_start_title),
                        url = null,
                    )
                ),
                collector,
            )
        }

        // Cancelling the receiver's job, when one is set, is reached whether or not anything was
        // emitted above.
        receiver.job?.cancel()
    }
}
