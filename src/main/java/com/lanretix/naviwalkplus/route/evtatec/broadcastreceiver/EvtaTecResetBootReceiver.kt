/*
 * Restores transfer alarms after the device boots or the app package is replaced. onReceive starts
 * collecting the model's events, then reads the stored alarms once, hands them to
 * ResetTransferAlarmsCoroutine, and also runs OnReceiveBootCoroutine. A SetEvtaTec event
 * reschedules time alarms with AlarmManager and re-registers geofences, using the PendingIntents
 * built by EvtaTecReceiver so later broadcasts reach that receiver. A ShowNotification event shows
 * the notification it carries.
 */
package com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.action.DeepLinkEntry
import app.action.DeepLinkParser
import app.map.gl.DateTimeUtils
import app.navigation2.GeofenceRegistrar
import app.navigation2.NotificationChannelMappings
import app.evtatec.receiver.BaseResetBootReceiver
import app.util.json.JsonHelper
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiverModel.EvtaTecResetEvent.ShowNotification as ResetShowNotification
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiverModel.EvtaTecResetEvent.SetEvtaTec
import app.evtatec.receiver.OnReceiveBootCoroutine
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * 端末起動時・アプリ更新時に乗換アラームを再設定するレシーバー
 */
@AndroidEntryPoint
class EvtaTecResetBootReceiver : BaseResetBootReceiver() {

    @Inject
    lateinit var receiverModel: EvtaTecResetBootReceiverModel

    /**
     * SupervisorJob keeps a failure in one child, such as a notification or a reset run, from
     * cancelling the others in this scope.
     */
    private val workerScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("EvtaTecResetWorkerScope")

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action ?: return
        // Only boot completion and package replacement trigger a reset; every other action returns
        // before any work starts.
        if (action != Intent.ACTION_BOOT_COMPLETED && action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            return
        }
        context ?: return

        receiverModel.events.onEach { event ->
            when (event) {
                is SetEvtaTec -> {
                    // Each time setting becomes an alarm clock entry; a setting with no departure
                    // time is skipped, as is every setting when AlarmManager can't be obtained.
                    event.timeAlarmSettingList.forEach {
                        val alarmManager = ContextCompat.getSystemService(
                            context,
                            AlarmManager::class.java
                        ) ?: return@forEach
                        val departureTime = it.departureTime ?: return@forEach
                        // The alarm fires at the departure time, while the PendingIntent's request
                        // code comes from the setting's base time.
                        val triggerAt: Long =
                            DateTimeUtils.toEpochMillis(departureTime)
                        // Uses the same PendingIntent shape as the normal scheduling path, so the
                        // reset alarm is delivered to EvtaTecReceiver with the time alarm action
                        // and key.
                        val intent = EvtaTecReceiver.createTimeAlarmIntent(context, it)

                        // アラームアイコン押下時に表示する画面を設定
                        val showIntent = PendingIntent.getActivity(
                            context,
                            0,
                            Intent(
                                Intent.ACTION_VIEW,
                                DeepLinkParser.buildLaunchUri(
                                    DeepLinkEntry.OPEN_TRANSFER_ALARM_EDIT,
                                    context.resources,
                                ).build()
                            ),
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                        // setAlarmClock shows the system alarm icon, and tapping it opens
                        // showIntent; all settings share that one intent with request code 0,
                        // pointing at the alarm edit screen.
                        alarmManager.setAlarmClock(
                            AlarmManager.AlarmClockInfo(triggerAt, showIntent),
                            intent
                        )
                    }
                    event.locationAlarmSettingList.forEach {
                        // Geofences are registered only with fine location permission; without it
                        // the location settings are skipped quietly.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val intent = EvtaTecReceiver.createLocationAlarmIntent(context, it)
                            val radius = it.geofenceRadius
                            // Geofence sources are the station one before the get-off station,
                            // when present, followed by the get-off station, both with the
                            // setting's radius in meters.
                            val sources = buildList {
                                it.oneBeforeGetOffStation?.let { station ->
                                    add(with(JsonHelper) { station.toGeofenceSource(radius.meterValue) })
                                }
                                add(with(JsonHelper) { it.getOffStation.toGeofenceSource(radius.meterValue) })
                            }
                            GeofenceRegistrar.registerGeofences(
                                context,
                                sources,
                                intent
                            )
                        }
                    }
                }

                is ResetShowNotification -> {
                    // Each notification is shown in its own coroutine, separate from the event
                    // collector.
                    workerScope.launch {
                        NotificationChannelMappings.showNotification(
                            context, event.notificationSource
                        )
                    }
                }
            }

        }.let { eventFlow ->
            workerScope.launch(start = CoroutineStart.UNDISPATCHED) { eventFlow.collect() }
        }

        val model = receiverModel
        // take(1) handles only the first list of stored alarms, so later changes to the stored
        // alarms start no further resets.
        val alarmFlow = model.alarmUseCase.primary().observeAlarmsByDate().take(1)


        // The job is kept on the model; ResetTransferAlarmsCoroutine is invoked with the alarm
        // list and reports back through the events collected above.
        model.job = alarmFlow.onEach {
            ResetTransferAlarmsCoroutine(context, model, workerScope)(it)
        }.launchIn(workerScope)

        // The boot coroutine runs alongside the alarm reset in the same scope, with no ordering
        // between the two.
        workerScope.launch {
            OnReceiveBootCoroutine(model).run()
        }
    }
}
