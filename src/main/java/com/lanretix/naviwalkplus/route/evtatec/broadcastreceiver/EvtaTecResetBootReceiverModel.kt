/*
 * Publishes reset events on a shared flow that callers collect through events: a request to set
 * given lists of time and location alarm settings, or a notification to show. Like the receiver
 * model, each emit is launched in the caller's scope, and events with no active collector are
 * dropped.
 */
package com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver

import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting
import app.clock2.DateTimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.notification2.NotificationSource
import app.usecase2.GuidanceFlowPair

class EvtaTecResetBootReceiverModel(
    val alarmUseCase: GuidanceFlowPair,
    val dateProvider: DateTimeProvider
) {

    sealed interface EvtaTecResetEvent {

        data class SetEvtaTec(
            val timeAlarmSettingList: List<TimeEvtaTecSetting>,
            val locationAlarmSettingList: List<LocationEvtaTecSetting>
        ) : EvtaTecResetEvent

        data class ShowNotification(
            val notificationSource: NotificationSource
        ) : EvtaTecResetEvent
    }

    private val eventFlow = MutableSharedFlow<EvtaTecResetEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * A job slot for callers to hold; nothing in this class assigns or cancels it.
     */
    var job: Job? = null

    fun emitEvent(
        event: EvtaTecResetEvent,
        scope: CoroutineScope
    ) {
        // Launching keeps emitEvent non-suspending, while emit waits for current subscribers.
        scope.launch {
            eventFlow.emit(event)
        }
    }
}
