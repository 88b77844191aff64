/*
 * Decides what happens when the navigation button on the route map is tapped. execute first checks
 * the notification state: the runtime permission, the app-wide switch and the navigation channel.
 * If any of these is off and the notice has not been shown before, it shows a one-time
 * notification-settings dialog and stops. Otherwise it acts on the current section type of the
 * route and logs the tap.
 */
package com.lanretix.naviwalkplus.route.routemap

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.route.R
import app.route.ui.DialogUiModel
import app.handlers.NavigationActionHandler
import navigation.guide.NavigationRoute
import app.notification2.NotificationChannelType
import app.style.TextValue

class NavigationButtonClickJob(
    private val context: Context,
    private val viewModel: RouteMapViewModel
) {
    suspend fun execute() {
        val channelType = NotificationChannelType.NAVIGATION
        val notificationManager = NotificationManagerCompat.from(context)
        val notificationsEnabled = notificationManager.areNotificationsEnabled()
        val channel = notificationManager.getNotificationChannel(channelType.channelId)
        // A channel that does not exist yet counts as enabled; only an existing channel whose
        // importance is NONE counts as disabled.
        val channelEnabled = !(channel != null && channel.importance == NotificationManagerCompat.IMPORTANCE_NONE)
        // Notifications count as allowed only with the runtime permission, the app switch and the channel all on
        val permissionGranted = Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
        // Below API 33 the permission part is treated as granted, so only the app switch and the
        // channel decide.
        if (!(permissionGranted && notificationsEnabled && channelEnabled)) {
            val usageAnnouncement = viewModel.usageAnnouncementUseCase
            // After the flag is saved, later taps skip this block and go on to start navigation
            // even while notifications stay off.
            if (!usageAnnouncement.alreadyShowedNaviNotificationUsage()) {
                val dialog = DialogUiModel(
                    messageText = TextValue.ofStringRes(R.string.navi_notification_enabled_confirm_message),
                    positiveButtonRes = R.string.navi_notification_enabled_confirm_positive_button,
                    positiveButtonAction = { NavigationActionHandler(viewModel, 0)(it) },
                    negativeButtonRes = R.string.navi_notification_enabled_confirm_negative_button,
                )
                viewModel.sendEvent(RouteMapViewModel.UiEvent.ShowNotificationSettingDialog(dialog))
                viewModel.usageAnnouncementUseCase.saveAlreadyShowedNaviNotificationUsage()
                // Returning here means no navigation starts and no tap event is logged for this
                // tap.
                return
            }
        }
        // With no navigation info, the method also ends without logging.
        val naviInfo = viewModel.navigationInfo.value ?: return
        when (naviInfo.sectionType) {
            NavigationRoute.SectionType.PEDESTRIAN -> {
                val dialog = viewModel.createNavigationStartDialog()
                viewModel.sendEvent(RouteMapViewModel.UiEvent.ShowNavigationStartDialog(dialog))
            }
            // CONNECTED does nothing here, but the tap is still logged below.
            NavigationRoute.SectionType.CONNECTED -> {
            }
            NavigationRoute.SectionType.TRAIN -> {
                viewModel.startNavigation(false)
            }
        }
        // Reached after each of the three section branches, so every tap that gets past the
        // notification and null checks is logged.
        viewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, AnalyticsAction.START_NAVI, emptyMap()))
    }
}
