/*
 * Turns geofence hits into notification, alarm-cancel and hide-notification events, published on a
 * shared flow that a collector reads through sharedEvents. onReceiveLocationAlarm fetches the
 * route alarm setting for the request id and checks each geofence result against the setting's
 * one-before-get-off and get-off stations. It builds the notification text for whichever station
 * matched. Every emit is launched in the caller's scope, so events reach collectors
 * asynchronously, and events emitted while nothing collects are dropped because the flow has no
 * replay or buffer.
 */
package com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver

import transfer.alarm.EvtaTecSetting
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import geofence.GeofenceResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.notification2.NotificationChannelType
import app.notification2.NotificationSource
import app.notification2.NotificationType
import app.activity.ApiResult
import app.style.TextValue
import app.usecase2.GuidanceFlowPair

class EvtaTecReceiverModel(val alarmUseCase: GuidanceFlowPair) {

    /**
     * Events for the collector of sharedEvents to act on: show a notification, hide the setting
     * notification, or cancel a registered location alarm.
     */
    sealed interface EvtaTecEvent {
        data class ShowNotification(
            val notificationSource: NotificationSource,
            val alarmSetting: EvtaTecSetting
        ): EvtaTecEvent
        data class HideNotification(
            val notificationId: NotificationType = NotificationType.TRANSFER_ALARM_SETTING
        ): EvtaTecEvent
        data class CancelLocationAlarm(
            val alarmRequestId: String
        ): EvtaTecEvent
    }

    private val eventFlow = MutableSharedFlow<EvtaTecEvent>()
    val sharedEvents = eventFlow.asSharedFlow()

    fun emitEvent(scope: CoroutineScope, event: EvtaTecEvent) {
        // Launching lets non-suspending callers emit; emit itself suspends until every current
        // subscriber has taken the event.
        scope.launch { eventFlow.emit(event) }
    }

    suspend fun hideSettingNotificationIfNeeded() {
        // Only the stream's current first value is read, so this is a one-time check rather than a
        // continuing watch.
        val isVisible = alarmUseCase.primary().existsAvailableAlarmStream().first()
        if (!isVisible) {
            eventFlow.emit(EvtaTecEvent.HideNotification())
        }
    }

    fun onReceiveLocationAlarm(
        alarms: List<GeofenceResult>,
        requestId: String,
        scope: CoroutineScope
    ){
        scope.launch {
            alarms.forEach {
                // The setting is fetched with the requestId parameter on every iteration, not with
                // the geofence result's own id.
                when (val alarmResult = alarmUseCase.primary().fetchRouteAlarm(requestId)) {
                    is ApiResult.ErrorResult -> {
                        // Nothing to notify when the alarm setting could not be fetched
                    }

                    is ApiResult.SuccessResult -> {
                        val alarmSetting = alarmResult.data
                        val poiName = alarmSetting.poiName
                        val transportName = alarmSetting.transportName
                        // The geofence result's id is what gets compared with the station node ids
                        // below.
                        val alarmId = it.requestId

                        if (alarmId == alarmSetting.oneBeforeGetOffStation?.nodeId) {
                            val oneBeforeGetOffStation = alarmSetting.oneBeforeGetOffStation

                            val noficationTitle =
                                if (oneBeforeGetOffStation == null) {
                                    TextValue.Companion.empty()
                                } else {
                                    // Bus alarms use a title without the transport name; every
                                    // other mobility type uses the train wording, with a blank
                                    // transport name when it is null.
                                    if (alarmSetting.mobilityType == MobilityType.BUS) {
                                        TextValue.Companion.formatted(
                                            R.string.transfer_alarm_arrival_alarm_notification_title_one_before_get_off_bus,
                                            oneBeforeGetOffStation.name,
                                            poiName
                                        )
                                    } else {
                                        TextValue.Companion.formatted(
                                            R.string.transfer_alarm_arrival_alarm_notification_title_one_before_get_off_train,
                                            oneBeforeGetOffStation.name,
                                            poiName,
                                            transportName ?: ""
                                        )
                                    }
                                }

                            val notificationBody =
                                if (oneBeforeGetOffStation == null) {
                                    TextValue.Companion.empty()
                                } else TextValue.Companion.formatted(
                                    R.string.transfer_alarm_arrival_alarm_notification_body_one_before_get_off,
                                    oneBeforeGetOffStation.name,
                                    poiName
                                )

                            val notificationSource = NotificationSource(
                                channel = NotificationChannelType.TRANSFER_ALARM,
                                notificationId = NotificationType.TRANSFER_ALARM,
                                title = noficationTitle,
                                body = notificationBody
                            )

                            val event = EvtaTecEvent.ShowNotification(
                                notificationSource, alarmSetting
                            )

                            // The setting is kept here, so the later get-off alarm can still match
                            // it.
                            emitEvent(scope, event)
                        } else if (alarmId == alarmSetting.getOffStation.nodeId) {
                            // At the get-off station the title is just the transport name, or
                            // blank if there is none.
                            val noficationTitle =
                                TextValue.Companion.raw(transportName ?: "")

                            val notificationBody =
                                TextValue.Companion.formatted(
                                    R.string.transfer_alarm_arrival_alarm_notification_body_get_off,
                                    poiName
                                )

                            val notificationSource = NotificationSource(
                                channel = NotificationChannelType.TRANSFER_ALARM,
                                notificationId = NotificationType.TRANSFER_ALARM,
                                title = noficationTitle,
                                body = notificationBody
                            )

                            val event = EvtaTecEvent.ShowNotification(
                                notificationSource, alarmSetting
                            )

                            emitEvent(scope, event)

                            // The get-off station is the last stop of the alarm, so its setting is
                            // deleted once the notification event has been launched.
                            alarmUseCase.primary().deleteAlarm(alarmSetting)
                        }

                        // Reached on every successful fetch, whether or not either station
                        // matched, so each such geofence id is asked to be cancelled.
                        val cancelEvent = EvtaTecEvent.CancelLocationAlarm(alarmId)
                        emitEvent(scope, cancelEvent)
                    }
                }
            }

            // Runs once after the loop, in its own coroutine, and hides the setting notification
            // if no available alarm remains.
            scope.launch {  hideSettingNotificationIfNeeded() }
        }
    }
}
