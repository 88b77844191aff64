/*
 * These tests use the Hilt-generated component of the running application, so the boot receiver
 * and the test read and write the same alarm store. Each test saves a time alarm, sends
 * BOOT_COMPLETED only to the reset receiver, and then polls with waitUntil until the expected
 * state appears. Robolectric's alarm-manager shadow plays the system. Its exact-alarm switch
 * selects the receiver's branch, and the PendingIntent of the scheduled alarm is sent by hand to
 * simulate the alarm firing.
 */
package app.evtatec

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.action.DeepLinkAction
import app.action.RouteAction
import app.di3.ZensanorPlusAppComponent
import com.lanretix.naviwalkplus.AppRunner
import com.lanretix.naviwalkplus.waitUntil
import com.lanretix.naviwalkplus.ZensanorPlusApplication
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecResetBootReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import transfer.alarm.DepartureKind
import transfer.alarm.TimeEvtaTecSetting
import kotlin.time.Duration.Companion.minutes

/**
 * The transfer alarm as the system drives it: after a reboot the app sets its saved time alarm
 * again, and when the alarm fires the app shows the alarm's notification, whose launch link opens the
 * alarm's route (the deep-link routing), and deletes the alarm.
 */
@RunWith(AppRunner::class)
class TransferAlarmTest {
    /**
     * This is the real application instance rather than a hand-built component, so system-style
     * broadcasts reach the same state the test inspects.
     */
    private val app = RuntimeEnvironment.getApplication() as ZensanorPlusApplication
    private val component = app.generatedComponent() as ZensanorPlusAppComponent
    private val alarms = component.guidanceFlowPair.get()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)!!
    private val notifications = app.getSystemService(NotificationManager::class.java)!!

    private fun timeAlarm(): TimeEvtaTecSetting {
        // The base time is one hour ahead of the app's own clock. Nanoseconds are dropped so the
        // epoch-millisecond comparison with the trigger time is exact.
        val baseTime = component.dateTimeProvider.get().now().plusHours(1).withNano(0)
        // The route is searched half an hour before the base time.
        val request = routeRequest("東京", "00006668", "渋谷", "00001209", baseTime.minusMinutes(30))
        // The line name given here is what the notification lookup later matches at the end of the
        // title.
        return TimeEvtaTecSetting(request, 0, "渋谷", MobilityType.TRAIN, null, null, "JR山手線", DepartureKind.ARRIVAL,
            baseTime, null, 10.minutes)
    }

    /**
     * Reads the saved alarms with a blocking call so it can be used inside waitUntil polls.
     */
    private fun saved() = runBlocking { alarms.observeAlarmsByDate().first() }

    /**
     * The explicit component means only the reset receiver gets the broadcast.
     */
    private fun bootCompleted() = app.sendBroadcast(
        Intent(Intent.ACTION_BOOT_COMPLETED).setComponent(ComponentName(app, EvtaTecResetBootReceiver::class.java)))

    @Test
    fun rebootSetsTheAlarmAgainAndItsFiringNotifiesAndDeletesIt() {
        // Exact alarms are allowed here, which is the scheduling branch. The second test turns it
        // off.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarm = timeAlarm()
        runBlocking { alarms.saveAlarm(alarm) }

        bootCompleted()
        // The poll uses peek, which leaves the alarm queued. nextScheduledAlarm on the next line
        // then takes it.
        waitUntil { shadowOf(alarmManager).peekNextScheduledAlarm() != null }
        val scheduled = shadowOf(alarmManager).nextScheduledAlarm!!
        // The trigger time must equal the alarm's departure time in the system zone, to the
        // millisecond.
        assertEquals(alarm.departureTime!!.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), scheduled.triggerAtMs)

        // Sending the PendingIntent fires the alarm as the system would at the trigger time.
        scheduled.operation!!.send()
        // Deletion and the notification are awaited separately, so neither order is assumed.
        waitUntil { saved().isEmpty() }
        // The alarm's notification is found by a title ending in the line name, so other active
        // notifications are ignored.
        fun shown() = notifications.activeNotifications.firstOrNull { it.notification.extras.getString(NotificationCompat.EXTRA_TITLE).orEmpty().endsWith("JR山手線") }
        waitUntil { shown() != null }

        // A tap opens the app's launch link, which the app reads back as the alarm's route.
        val action = DeepLinkAction.parseLaunchUri(shadowOf(shown()!!.notification.contentIntent).savedIntent.data!!) as RouteAction.RouteSummary
        val route = action.routeSummaryInputArg.routeSearchBaseRequestCandidate
        // Start and goal are cast to RouteSearchRequestPoi, so any other candidate type would
        // throw.
        assertEquals("東京" to "渋谷", (route.start as RouteSearchRequestPoi).name to (route.goal as RouteSearchRequestPoi).name)
    }

    @Test
    fun withoutExactAlarmsTheRebootDeletesTheAlarmAndSaysSo() {
        // With exact alarms refused, the reboot path must not schedule anything.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        runBlocking { alarms.saveAlarm(timeAlarm()) }

        bootCompleted()
        // Any active notification counts here, because none is matched by title.
        waitUntil { saved().isEmpty() && notifications.activeNotifications.isNotEmpty() }
        // Peeking confirms that no alarm of any kind was scheduled.
        assertEquals(null, shadowOf(alarmManager).peekNextScheduledAlarm())
    }
}
