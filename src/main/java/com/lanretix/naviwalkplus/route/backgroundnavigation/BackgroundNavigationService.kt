/*
 * Runs walking navigation as a foreground service that is driven by start and stop intents.
 * onCreate connects the service model's event flow and UI-state flow to their observers, and
 * promotes the service to the foreground. onStartCommand maps the intent action to a
 * BackgroundNavigationAction. It then either collects navigation and guidance events from
 * navigationUseCase, or stops navigation and emits a StopService event. buildNotificationState
 * turns the UI model into one of three notification shapes, one of which carries a stop action
 * aimed back at this service.
 */
package com.lanretix.naviwalkplus.route.backgroundnavigation

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.notification2.NotificationChannelType
import app.notification2.NotificationSource
import app.notification2.NotificationType
import app.style.TextValue
import background.BackgroundNavigationServiceModel
import background.BackgroundNavigationUiModel
import background.EmitEventCoroutine
import background.EventObserver
import background.InjectingLifecycleService
import background.ObserveNavigationEventsCoroutine
import background.ObserveNavigationGuideCoroutine
import background.StartForegroundWorker
import background.UiModelObserver
import com.lanretix.naviwalkplus.route.R
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BackgroundNavigationService : InjectingLifecycleService() {
    @Inject
    lateinit var serviceModel: BackgroundNavigationServiceModel

    /**
     * The event collector is registered before foreground promotion is launched; all three jobs
     * belong to lifecycleScope and end when the service is destroyed.
     */
    override fun onCreate() {
        super.onCreate()

        // サービス実行中に起きたイベントを処理するコルーチン
        serviceModel.eventFlow.onEach(EventObserver(this)).launchIn(lifecycleScope)

        // 起動時にサービスをフォアグラウンドで実行する処理実行
        lifecycleScope.launch { StartForegroundWorker(this@BackgroundNavigationService).startForegroundWithNotification() }

        // フォアグランドサービスのUI更新Modelの監視
        serviceModel.uiStateFlow.onEach { UiModelObserver(this@BackgroundNavigationService)(it) }.launchIn(lifecycleScope)
    }

    /**
     * A null intent, or an action that matches no BackgroundNavigationAction, does no work but
     * still returns START_NOT_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // サービスの起動意図からactionを取得
        BackgroundNavigationAction.values().firstOrNull { it.action == intent?.action }?.let { action ->
            // actionに応じた処理を実行
            when (action) {
                // Each start command launches two new collectors on the play flow, so a repeated
                // start intent adds collectors alongside those already running.
                BackgroundNavigationAction.ACTION_START_NAVIGATION -> {
                    val navigationUseCase = serviceModel.navigationUseCase
                    // lifecycleScope is passed along with serviceModel, so work this coroutine
                    // starts there is tied to the service lifecycle.
                    navigationUseCase.getPlayFlow().observeEvents()
                        .onEach { ObserveNavigationEventsCoroutine(serviceModel, lifecycleScope)(it) }
                        .launchIn(lifecycleScope)

                    // navigationUseCaseからナビ機能のイベントをコレクト
                    navigationUseCase.getPlayFlow().observeGuidanceEvents()
                        .onEach { ObserveNavigationGuideCoroutine(serviceModel)(it) }
                        .launchIn(lifecycleScope)
                }
                BackgroundNavigationAction.ACTION_STOP_NAVIGATION -> {
                    // Navigation is stopped synchronously before the StopService event is emitted;
                    // isArrivedDestination is false because this path ends navigation without
                    // arriving.
                    serviceModel.navigationUseCase.getStopFlow().stopNavigation()
                    lifecycleScope.launch {
                        EmitEventCoroutine(
                            serviceModel,
                            BackgroundNavigationServiceModel.Event.StopService(
                                isArrivedDestination = false
                            )
                        ).run()
                    }
                }
            }
        }
        // START_NOT_STICKY tells Android not to recreate the service after it is killed, unless
        // start intents are still pending.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * Maps the UI model to notification content; context supplies the action label and is the
         * target of the stop PendingIntent.
         */
        fun buildNotificationState(
            context: BackgroundNavigationService,
            uiState: BackgroundNavigationUiModel,
        ): NotificationSource {
            // isArrived is tested before isNotArrived, so a state where both hold gets the arrival
            // notification; when neither holds, the else branch shows guidanceText as ongoing but
            // without the stop action.
            return when {
                // Arrival uses fixed title and message resources instead of guidanceText, and sets
                // neither onGoing nor actions.
                uiState.isArrived ->
                    NotificationSource(
                        channel = NotificationChannelType.NAVIGATION,
                        notificationId = NotificationType.NAVIGATION,
                        title = TextValue.resourceText(R.string.warden_notify_nortification_title),
                        body = TextValue.ResourceText(R.string.warden_notify_nortification_msg),
                    )
                uiState.isNotArrived -> {
                    // The stop action's PendingIntent uses the stop action's ordinal as its
                    // request code and an explicit Intent to this service. FLAG_UPDATE_CURRENT
                    // reuses a matching pending intent and FLAG_IMMUTABLE keeps it unmodifiable. A
                    // tap reaches onStartCommand, which stops navigation only if the literal
                    // action string equals ACTION_STOP_NAVIGATION.action.
                    NotificationSource(
                        channel = NotificationChannelType.NAVIGATION,
                        notificationId = NotificationType.NAVIGATION,
                        body = uiState.guidanceText,
                        title = TextValue.resourceText(R.string.warden_notify_nortification_title),
                        onGoing = true,
                        actions = listOf(
                            NotificationCompat.Action(
                                R.drawable.ic_action_notification_stop,
                                context.getString(R.string.alert_navigation_stop_message),
                                PendingIntent.getService(
                                    context,
                                    BackgroundNavigationAction.ACTION_STOP_NAVIGATION.ordinal,
                                    Intent(
                                        "action_background_navigation_stop_navigation",
                                        null,
                                        context,
                                        BackgroundNavigationService::class.java
                                    ),
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            )
                        )
                    )
                }
                else ->
                    NotificationSource(
                        channel = NotificationChannelType.NAVIGATION,
                        notificationId = NotificationType.NAVIGATION,
                        body = uiState.guidanceText,
                        title = TextValue.resourceText(R.string.warden_notify_nortification_title),
                        onGoing = true,
                        actions = emptyList(),
                    )
            }
        }
    }
}
