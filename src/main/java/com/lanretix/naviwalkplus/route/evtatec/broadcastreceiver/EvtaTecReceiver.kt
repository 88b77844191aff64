/*
 * Receives transfer alarm broadcasts of two kinds, time alarms and geofence alarms, and hands them
 * to the injected EvtaTecReceiverModel. The companion builds the broadcast PendingIntents that
 * schedule those alarms, each carrying the setting key in the extra that onReceive reads back. On
 * each broadcast, onReceive first subscribes to the model's sharedEvents in workerScope, then
 * launches the alarm work in the same scope and passes that scope on. Events coming back from the
 * model become a notification that deep-links to the route detail screen, a cancelled
 * notification, or a removed geofence.
 */
package com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import app.action.DeepLinkEntry
import app.action.DeepLinkParser
import app.map.gl.DateTimeUtils
import app.navigation2.NotificationChannelMappings
import app.evtatec.receiver.BaseAlarmReceiver
import app.evtatec.receiver.OnReceiveTimeAlarmCoroutine
import com.google.android.gms.location.GeofencingEvent
import com.google.android.gms.location.LocationServices
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiverModel.EvtaTecEvent
import dagger.hilt.android.AndroidEntryPoint
import geofence.GeofenceResult
import geofence.GeofenceTransition
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting

/**
 * 乗換案内のアラーム用レシーバー
 * 時刻アラームと位置情報アラームの両方を処理する
 */
@AndroidEntryPoint
class EvtaTecReceiver : BaseAlarmReceiver() {

    companion object {

        /**
         * 乗換位置情報アラームのPendingIntent作成
         */
        fun createLocationAlarmIntent(
            context: Context,
            locationEvtaTecSetting: LocationEvtaTecSetting
        ): PendingIntent {
            // The request code is the base time in epoch milliseconds cut to an Int, which keeps
            // only the low 32 bits and can be negative. Two settings with the same base time and
            // action map to the same PendingIntent, and FLAG_UPDATE_CURRENT then replaces its
            // setting key with the newer one.
            val requestCode =
                DateTimeUtils.toEpochMillis(locationEvtaTecSetting.baseTime).toInt()
            val intent =
                Intent(context, EvtaTecReceiver::class.java).setAction("action_location_alarm")
                    .putExtra(
                        "extra_alarm_setting_key",
                        locationEvtaTecSetting.cacheKey
                    )

            // Geofencing delivers its event by adding extras to this PendingIntent, so it is
            // created mutable, unlike the time alarm intent.
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

            return PendingIntent.getBroadcast(context, requestCode, intent, flag)
        }

        /**
         * 乗換時刻アラームのPendingIntent作成
         */
        fun createTimeAlarmIntent(
            context: Context,
            timeEvtaTecSetting: TimeEvtaTecSetting
        ): PendingIntent {
            // The time alarm carries a key built from the setting, while the location alarm
            // carries the setting's cache key; both go into the same extra name that onReceive
            // reads.
            val key = timeEvtaTecSetting.buildKey()
            val requestCode =
                DateTimeUtils.toEpochMillis(timeEvtaTecSetting.baseTime).toInt()
            val intent =
                Intent(context, EvtaTecReceiver::class.java).setAction("action_time_alarm")
                    .putExtra("extra_alarm_setting_key", key)
            // Nothing needs to add extras to a time alarm, so this intent is immutable.
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                flag
            )
        }
    }

    @Inject
    lateinit var receiverModel: EvtaTecReceiverModel

    /**
     * SupervisorJob keeps one failed child, such as a failed event handler, from cancelling the
     * other coroutines in this scope; the scope is also handed to the model so its work runs here.
     */
    private val workerScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("EvtaTecWorkerScope")

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Without a setting key there is nothing to look up, so the broadcast is dropped before
        // any collector or work is started.
        val settingKey = intent.getStringExtra("extra_alarm_setting_key") ?: return

        // The collector is launched before the alarm work below, so events the model emits while
        // handling this alarm reach these handlers.
        receiverModel.sharedEvents.onEach { event ->
            when (event) {
                is EvtaTecEvent.ShowNotification -> {
                    // 通知タップ時のURLを組み立て
                    val appInfo = event.alarmSetting
                    val resources = context.resources
                    val req = appInfo.request
                    val rouId = appInfo.routeIndex
                    val slideParam = appInfo.slideRouteSearchParam

                    // URLパラメータを組み立て
                    val base = req.baseRequest
                    // The route search request is packed into query parameters, with structured
                    // values JSON-encoded, so the route can be searched again when the
                    // notification is tapped.
                    val uri =
                        Uri.Builder().appendQueryParameter("start", Json.encodeToString(base.start))
                            .appendQueryParameter("goal", Json.encodeToString(base.goal))
                            .appendQueryParameter("via", Json.encodeToString(base.via))
                            .appendQueryParameter(
                                "timeCondition",
                                Json.encodeToString(base.timeCondition)
                            )
                            .appendQueryParameter(
                                "condition",
                                Json.encodeToString(base.condition)
                            )
                            .appendQueryParameter("routeType", req.routeType.parameterName)
                            .appendQueryParameter("routeIndex", rouId.toString())
                    // The unused-section parameter is added only when the list has entries; null
                    // and empty lists are both left out.
                    if (!base.unUseSectionList.isNullOrEmpty()) {
                        uri.appendQueryParameter(
                            "unuseSection",
                            Json.encodeToString(base.unUseSectionList)
                        )
                    }
                    // Slide search parameters are optional and are added only when the setting has
                    // them.
                    if (slideParam != null) {
                        uri.appendQueryParameter(
                            "slideSearchCondition",
                            slideParam.slideRouteSearchConditionStr
                        )
                        uri.appendQueryParameter(
                            "slideSearchRange",
                            slideParam.slideRouteSearchType.value.toString()
                        )
                    }
                    // Only the query part of the built URI is kept and is then nested as one
                    // parameter of the deep link, so its own ampersands and equals signs are
                    // encoded; an empty string is used if there is no query.
                    val query = uri.build().query ?: ""

                    // 経路詳細ページに遷移させる
                    val finalUri = DeepLinkParser.buildLaunchUri(
                        DeepLinkEntry.OPEN_ROUTE_DETAIL,
                        resources,
                    )
                        .appendQueryParameter("routeResearchQuery", query)
                        .build()

                    // The notification source from the model is given the deep link as its URL
                    // before it is shown.
                    val mainActivityNotificationSource =
                        event.notificationSource.withUrl(finalUri.toString())

                    NotificationChannelMappings.showNotification(
                        context,
                        mainActivityNotificationSource
                    )
                }

                is EvtaTecEvent.HideNotification -> {
                    // If the NotificationManager can't be obtained, the cancel is skipped.
                    ContextCompat.getSystemService(context, NotificationManager::class.java)
                        ?.cancel(event.notificationId.value)
                }

                is EvtaTecEvent.CancelLocationAlarm -> {
                    // The geofence registered for the alarm is removed by its request id.
                    val geofencingClient = LocationServices.getGeofencingClient(context)
                    geofencingClient.removeGeofences(listOf(event.alarmRequestId))
                }
            }

        }.launchIn(workerScope)

        // The action set by the companion's intent builders picks the branch; other actions are
        // ignored.
        when (intent.action) {
            "action_location_alarm" -> {
                // The geofencing event can be null when the intent holds no geofencing data, and
                // then the result list is empty.
                val geofencingEvent = GeofencingEvent.fromIntent(intent)
                val results = geofencingEvent?.triggeringGeofences?.mapNotNull {
                    if (it == null) return@mapNotNull null
                    // A transition is kept only when its transitionTypes value equals exactly one
                    // GeofenceTransition value; unmatched transitions and null geofences are
                    // dropped.
                    val geofenceTransition =
                        GeofenceTransition.entries.find { t -> t.value == it.transitionTypes }
                    val result = geofenceTransition?.let { gt ->
                        GeofenceResult(
                            requestId = it.requestId,
                            transitionType = gt
                        )
                    }
                    result
                }.orEmpty()

                // The mapped results, the setting key and the scope go to the model, which reports
                // back through the events collected above.
                workerScope.launch {
                    receiverModel.onReceiveLocationAlarm(
                        results,
                        settingKey,
                        workerScope
                    )
                }
            }

            "action_time_alarm" -> {
                // Time alarms are handled by OnReceiveTimeAlarmCoroutine with the same model, key
                // and scope.
                workerScope.launch {
                    OnReceiveTimeAlarmCoroutine(
                        receiverModel,
                        settingKey,
                        workerScope
                    ).run()
                }
            }

            else -> Unit
        }
    }
}
