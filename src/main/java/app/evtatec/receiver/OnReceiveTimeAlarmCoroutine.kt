/*
 * Handles a time alarm for one route key by fetching its stored setting from the primary alarm
 * flow. An error result ends the run with no notification and no deletion. On success it emits a
 * ShowNotification event carrying the setting. It then deletes that alarm through the secondary
 * flow and launches, in the given scope, a coroutine that hides the setting notification if
 * needed. The deletion runs only after the event has been emitted.
 */
package app.evtatec.receiver

import app.activity.ApiResult
import app.map.gl.DateTimeUtils
import app.notification2.NotificationChannelType
import app.notification2.NotificationSource
import app.notification2.NotificationType
import app.style.TextValue
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiverModel
import raltefen.TimeFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import transfer.alarm.DepartureKind
import transfer.alarm.TimeEvtaTecSetting
import com.lanretix.naviwalkplus.R

class OnReceiveTimeAlarmCoroutine(
    private val receiverModel: EvtaTecReceiverModel,
    private val routeKey: String,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        // The fetch suspends here, so nothing below runs until the stored setting for routeKey has
        // been returned.
        when (val response = receiverModel.alarmUseCase.primary().fetchEvtaTec(routeKey)) {
            is ApiResult.ErrorResult -> return
            is ApiResult.SuccessResult<TimeEvtaTecSetting> -> {
                val alarmData = response.data
                // The same TRANSFER_ALARM value serves as the notification id for every route key
                // handled here.
                val notificationType = NotificationType.TRANSFER_ALARM
                // emitEvent receives the caller's scope along with the event, so the event is tied
                // to that scope and not to this suspend call.
                receiverModel.emitEvent(scope, EvtaTecReceiverModel.EvtaTecEvent.ShowNotification(
                    notificationSource = NotificationSource(
                        channel = NotificationChannelType.TRANSFER_ALARM,
                        notificationId = notificationType,
                        title = TextValue.raw("${DateTimeUtils.formatJapanese(alarmData.baseTime, TimeFormat.Md_slash_E_HHmm_colon)}　${alarmData.transportName.orEmpty()}"),
                        body = TextValue.formatted(
                            resId = guidanceTextResId(alarmData.basis),
                            alarmData.poiName,
                            alarmData.settingDuration?.toLong(DurationUnit.MINUTES) ?: 0L
                        )
                    ),
                    alarmSetting = alarmData,
                ))
                // Deleting the alarm here removes it only on the success path, after its
                // notification event has been emitted.
                val alternateFlow = receiverModel.alarmUseCase.secondary()
                // アラームデータを削除
                alternateFlow.deleteAlarm(alarmData)
                // 通知設定を非表示に更新
                scope.launch { receiverModel.hideSettingNotificationIfNeeded() }
            }
        }
    }

    /**
     * Used as an expression, so this when must cover every DepartureKind; a new value will not compile
     * until mapped.
     */
    private fun guidanceTextResId(basis: DepartureKind) = when (basis) {
        DepartureKind.DEPARTURE -> R.string.notification_departure_time_transfer_alarm_without_minute
        DepartureKind.ARRIVAL -> R.string.notification_arrival_time_transfer_alarm_without_minute
    }
}
