/*
 * Handles incoming push messages and token refreshes off the main thread in one shared coroutine
 * scope. A message that Repro says to handle and that has not been seen before is turned into a
 * `NotificationSource`, posted through `NotificationChannelMappings`, then marked received in
 * Repro. A new token is forwarded to the injected use case's provider. Because the scope uses a
 * `SupervisorJob`, one failing coroutine does not cancel the others.
 */
package com.lanretix.naviwalkplus.service

import com.google.firebase.messaging.RemoteMessage
import io.repro.android.Repro
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.messaging.ZensanorMessagingService
import app.notification2.NotificationChannelType
import app.notification2.NotificationSource
import app.notification2.NotificationType
import app.navigation2.NotificationChannelMappings
import app.style.TextValue
import app.usecase.NotificationUseCase

/**
 * Firebaseメッセージングサービス
 */
class ZensanorFirebaseMessagingService : ZensanorMessagingService() {

    /** 通知スコープ */
    private val notificationScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default) + CoroutineName("NotificationWorkerScope")

    /** 通知UseCase */
    @Inject
    lateinit var notificationUseCase: NotificationUseCase

    /**
     * Firebaseからメッセージを受信
     *
     * @param remoteMessage [RemoteMessage]
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The callback returns at once, and the work continues on the Default dispatcher.
        notificationScope.launch {

            val data = remoteMessage.data

            // Reproで処理すべきでない場合、または受信済みの場合は処理しない
            if (!Repro.applicationShouldHandlePushNotification(this@ZensanorFirebaseMessagingService, data) ||
                Repro.isAlreadyReceivedPushNotification(this@ZensanorFirebaseMessagingService, data)
            ) {
                // Skipped messages are not marked as received, so the call at the end never runs
                // for them.
                return@launch
            }

            // This is null when there is no notification part, no title, or a `channelId` that
            // matches no `NotificationChannelType`. For example, channel "abc" with no matching
            // type posts nothing, but the message is still marked received.
            val source = remoteMessage.notification?.let { notification ->
                val title = notification.title?.let { TextValue.raw(it) } ?: return@let null
                val body = notification.body?.let { TextValue.raw(it) }
                val channelId = notification.channelId?.let { channelId ->
                    NotificationChannelType.values().find { it.channelId == channelId }
                } ?: return@let null

                // The link comes from the data payload key "url", not from the notification part,
                // and may be null.
                val dataUrl = data["url"]
                val imageUrl = notification.imageUrl?.toString()

                // A missing body becomes an empty `TextValue()`, and every message uses the same
                // `SINGLE_MESSAGE` type.
                NotificationSource(
                    channel = channelId,
                    notificationId = NotificationType.SINGLE_MESSAGE,
                    title = title,
                    body = body ?: TextValue(),
                    url = dataUrl,
                    imageUrl = imageUrl
                )
            }

            // Posting happens before marking, so a message is marked received whether or not it
            // was posted.
            source?.let { NotificationChannelMappings.post(this@ZensanorFirebaseMessagingService, it) }

            // 受信済みとして処理する
            Repro.markPushNotificationReceived(this@ZensanorFirebaseMessagingService, data)
        }
    }

    /**
     * 新しいFirebaseトークンを取得
     *
     * @param token トークン
     */
    override fun onNewToken(token: String) {
        notificationScope.launch {
            // This needs `notificationUseCase` to be injected by now, because a lateinit property
            // read before assignment throws.
            notificationUseCase.provider.updateNotificationToken(token)
        }
    }
}
