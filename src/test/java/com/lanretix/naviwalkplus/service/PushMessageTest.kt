package com.lanretix.naviwalkplus.service

import android.app.NotificationManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import io.repro.android.Repro
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A push message as Firebase hands it to the app's messaging service: a message for one of the
 * app's notification channels is posted with its link; one for an unknown channel is not.
 */
@RunWith(AppRunner::class)
class PushMessageTest {
    private val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)!!

    private fun message(channelId: String, title: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", "山手線に遅れが出ています")
        putString("gcm.n.android_channel_id", channelId)
        // Repro tells messages apart by their data, so each message has its own link.
        putString("url", "https://example.com/$channelId/00000790")
    })

    @Test
    fun messageOfAKnownChannelIsPostedWithItsLink() {
        val service = Robolectric.setupService(ZensanorFirebaseMessagingService::class.java)

        val unknown = message("no_such_channel", "unknown")
        service.onMessageReceived(unknown)
        service.onMessageReceived(message("operation_information", "運行情報"))
        // The service marks each message received once it is handled.
        waitUntil { Repro.isAlreadyReceivedPushNotification(service, unknown.data) && notifications.activeNotifications.isNotEmpty() }

        val posted = notifications.activeNotifications.single().notification
        assertEquals("運行情報", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("operation_information", posted.channelId)
        assertEquals("https://example.com/operation_information/00000790", shadowOf(posted.contentIntent).savedIntent.data.toString())
    }
}
