/*
 * Dispatches one callback over an integer kind, where each kind casts the captured object, and
 * sometimes the invoked value, to a specific type. Kinds 1, 4, 5 and 7 return a navigation
 * directions object, and so does every unlisted kind. Kinds 0, 2 and 6 start a save, start a
 * refresh or move a pager, then return Unit. Kind 3 handles events of the alarm setting view model
 * for its fragment, and for SetAlarm it either schedules alarm clocks and geofences or asks the
 * user to resolve the first missing requirement. A captured or invoked value of the wrong type for
 * the kind fails with ClassCastException.
 */
package app.route.actions

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import app.action.DeepLinkEntry
import app.action.DeepLinkParser
import geofence.GeofenceSource
import app.ui.callbacks2.UiEventHandler
import app.map.gl.DateTimeUtils
import app.nav.showFragmentDialog
import app.navigation.sharedflow.ActionNavigator
import app.navigation2.GeofenceRegistrar
import app.notification2.NotificationSource
import app.route.ui.DialogUiModel
import app.route.ui.ComposeDialogState
import app.style.TextValue
import app.ui.callbacks.EventDispatcher
import app.route4.Route
import flow.mapping.RequestType
import evtatec.ui.AlarmPermissionRequirement
import app.navigation2.NotificationChannelMappings

import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel
import com.lanretix.naviwalkplus.diagram.minoto.MinoToRefresh
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver
import com.lanretix.naviwalkplus.route.evtatec.setting.onCompleteSetAlarm
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

import kotlinx.coroutines.launch

/**
 * Shared callback: [kind] selects the behaviour, [captured] holds the value it closes over.
 */
class SearchConditionEventHandler(@JvmField val captured: Any?, @JvmField val kind: Int) : Function1<Any?, Any> {

    /**
     * The return type is Any so that one class can act both as a directions factory and as a
     * Unit-returning listener, and callers cast the result according to the kind they built.
     */
    override fun invoke(value: Any?): Any {
        val target = captured
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                val fragment = target as RouteSearchConditionFragment
                // The switch of the search condition screen is the pickup-route-on-top setting; the
                // view model follows it through getIsDisplayPickupRouteOnTop.
                val viewModel = fragment.viewModel
                // The save runs in the view model's scope, so invoke returns before it completes
                // and the save is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.routeSearchConditionUseCase.saveIsDisplayPickupRouteOnTop(enabled) }
                return Unit
            }
            1 -> {
                val input = target as DiagramDetailInput
                // Only the captured input is used here, and the invoked value is ignored.
                return TopNavDirections.ToDiagramDetail(input)
            }
            2 -> {
                val viewModel = target as MinoToDetailViewModel
                // The refresh coroutine receives the view model and a null second argument, and
                // invoke returns without waiting for it.
                viewModel.viewModelScope.launch(block = MinoToRefresh.RefreshCoroutine(viewModel, null))
                return Unit
            }
            3 -> {
                // For this kind the invoked value must be a setting view model event and captured
                // must be the fragment, and every branch falls through to the shared Unit return
                // after the when.
                val event = value as EvtaTecSettingViewModel.Event
                val fragment = target as EvtaTecSettingFragment
                when (event) {
                    is EvtaTecSettingViewModel.Event.ToAlarmAreaSetting -> {
                        // Navigation is delegated to a UiEventHandler of kind 5 that closes over
                        // the event itself.
                        fragment.navigateNormal(fragment, app.handlers.UiEventHandler(event, 5))
                    }
                    is EvtaTecSettingViewModel.Event.ShowSnackbar -> {
                        fragment.notificationViewModel.showSnackbar(event.uiModel)
                    }
                    EvtaTecSettingViewModel.Event.PopBackStack -> {
                        fragment.findNavController().popBackStack()
                    }
                    is EvtaTecSettingViewModel.Event.SetAlarm -> {
                        // Without an attached context no requirement is checked and nothing is
                        // scheduled.
                        val context = fragment.context ?: return Unit
                        // Collect what is still missing before the alarms can be set
                        val requirements = ArrayList<AlarmPermissionRequirement>()
                        val timeSettings = event.timeAlarmSettingList
                        if (!timeSettings.isEmpty()) {
                            // The exact-alarm check only runs when at least one time alarm exists,
                            // and a missing AlarmManager counts as a denied permission. Below SDK
                            // 31 a present manager always passes, because canScheduleExactAlarms
                            // is only called from 31 up.
                            val alarmManager = ContextCompat.getSystemService(context, AlarmManager::class.java)
                            if (alarmManager == null
                                || Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
                                requirements.add(AlarmPermissionRequirement.NEED_EXACT_ALARM_PERMISSION)
                            }
                        }
                        val locationSettings = event.locationAlarmSettingList
                        // Background location is checked only above SDK 28, where that permission
                        // exists, and any result other than 0 (PERMISSION_GRANTED) counts as
                        // missing.
                        if (!locationSettings.isEmpty() && Build.VERSION.SDK_INT > 28
                            && ContextCompat.checkSelfPermission(context,
                                "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                            requirements.add(AlarmPermissionRequirement.NEED_BACKGROUND_LOCATION_PERMISSION)
                        }
                        // Fine location is checked on every SDK version whenever location alarms
                        // exist.
                        if (!locationSettings.isEmpty() && ContextCompat.checkSelfPermission(context,
                                "android.permission.ACCESS_FINE_LOCATION") != 0) {
                            requirements.add(AlarmPermissionRequirement.NEED_ACCESS_FINE_LOCATION_PERMISSION)
                        }
                        if (!locationSettings.isEmpty()) {
                            // A missing LocationManager and device location switched off are
                            // treated alike and add the location-setting requirement.
                            val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)
                            if (locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager)) {
                                requirements.add(AlarmPermissionRequirement.NEED_LOCATION_SETTING_ON)
                            }
                        }
                        // All requirements are gathered first so that the else branch can pick one
                        // by fixed priority, and scheduling happens only when none is missing.
                        // Example: one time alarm, no location alarms and exact alarms allowed
                        // give an empty list, so only that alarm is scheduled.
                        if (requirements.isEmpty()) {
                            for (setting in timeSettings) {
                                // Context and AlarmManager are fetched again for each setting, and
                                // a setting is skipped when either is missing or when it has no
                                // departure time.
                                val alarmContext = fragment.context
                                if (alarmContext != null) {
                                    val alarmManager = ContextCompat.getSystemService(alarmContext,
                                        AlarmManager::class.java)
                                    if (alarmManager != null) {
                                        val alarmTime = setting.departureTime
                                        if (alarmTime != null) {
                                            // The departure time is converted to epoch
                                            // milliseconds, the form AlarmClockInfo takes as its
                                            // trigger time.
                                            val triggerAtMillis = DateTimeUtils.toEpochMillis(alarmTime)
                                            val operation = EvtaTecReceiver.createTimeAlarmIntent(alarmContext, setting)
                                            val resources = fragment.resources
                                            // The show intent opens the transfer alarm edit deep
                                            // link, which the system uses to show the alarm
                                            // clock's details, while operation is the intent that
                                            // fires at trigger time.
                                            val uri = DeepLinkParser.buildLaunchUri(DeepLinkEntry.OPEN_TRANSFER_ALARM_EDIT, resources).build()
                                            // PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                                            val showIntent = PendingIntent.getActivity(alarmContext, 0,
                                                Intent("android.intent.action.VIEW", uri), 201326592)
                                            val exactAlarmManager = ContextCompat.getSystemService(alarmContext,
                                                AlarmManager::class.java)
                                            // Exact scheduling is checked again right before
                                            // setAlarmClock, and when it is no longer allowed that
                                            // setting is skipped.
                                            if (exactAlarmManager != null && (Build.VERSION.SDK_INT < 31
                                                    || exactAlarmManager.canScheduleExactAlarms())) {
                                                alarmManager.setAlarmClock(AlarmManager.AlarmClockInfo(triggerAtMillis,
                                                    showIntent), operation)
                                            }
                                        }
                                    }
                                }
                            }
                            for (setting in locationSettings) {
                                val alarmContext = fragment.context ?: continue
                                val operation = EvtaTecReceiver.createLocationAlarmIntent(alarmContext, setting)
                                // Each location alarm gets a geofence at the get-off station, plus
                                // one at the station before it when that is known, all using the
                                // setting's radius. So a setting with a previous station registers
                                // two geofences and one without it registers one.
                                val geofences = buildList {
                                    val radius = setting.geofenceRadius
                                    val previousStation = setting.oneBeforeGetOffStation
                                    if (previousStation != null) {
                                        add(GeofenceSource(previousStation.nodeId, previousStation.coordinate, radius))
                                    }
                                    add(GeofenceSource(setting.getOffStation.nodeId, setting.getOffStation.coordinate, radius))
                                }
                                // Every geofence of a setting shares that setting's single
                                // operation intent.
                                GeofenceRegistrar.registerGeofences(alarmContext, geofences, operation)
                            }
                            val viewModel = fragment.settingViewModel
                            // Location settings come first in the combined list handed to
                            // completion.
                            val settings = locationSettings + timeSettings
                            val uiModel = viewModel.uiState
                            // Both outcomes first set the dialog state, the fourth component of
                            // uiState, to Hide, and keep the other three components.
                            viewModel.uiState = uiModel.copy(uiModel.component1(), uiModel.component2(),
                                uiModel.component3(), ComposeDialogState.Hide)
                            // Completion is launched in the view model scope only after every
                            // alarm and geofence call has been issued.
                            viewModel.viewModelScope.launch { viewModel.onCompleteSetAlarm(settings) }
                        } else {
                            val viewModel = fragment.settingViewModel
                            val uiModel = viewModel.uiState
                            viewModel.uiState = uiModel.copy(uiModel.component1(), uiModel.component2(),
                                uiModel.component3(), ComposeDialogState.Hide)
                            // Only one requirement is surfaced per attempt, in the order exact
                            // alarm, background location, fine location, location setting. For
                            // example, missing both the exact alarm permission and fine location
                            // shows only the exact-alarm dialog.
                            val needsExactAlarm = requirements.contains(AlarmPermissionRequirement.NEED_EXACT_ALARM_PERMISSION)
                            // string resource ids
                            val negativeButtonText: Int? = 2131951723
                            if (needsExactAlarm) {
                                val message = TextValue.fromResource(2131952504)
                                // The positive action is forwarded to a UiEventHandler of kind 5
                                // bound to the view model.
                                val dialog = DialogUiModel(message, 2131952682, { UiEventHandler(viewModel, 5)(it) }, negativeButtonText)
                                viewModel.emitEvent(EvtaTecSettingViewModel.Event.ShowDialog(dialog))
                            } else if (requirements.contains(AlarmPermissionRequirement.NEED_BACKGROUND_LOCATION_PERMISSION)) {
                                val message = TextValue.fromResource(2131952440)
                                // Here the positive action goes to an EventDispatcher of kind 6
                                // bound to the view model.
                                val dialog = DialogUiModel(message, 2131952682, { EventDispatcher(viewModel, 6)(it) }, negativeButtonText)
                                viewModel.emitEvent(EvtaTecSettingViewModel.Event.ShowDialog(dialog))
                            } else if (requirements.contains(AlarmPermissionRequirement.NEED_ACCESS_FINE_LOCATION_PERMISSION)) {
                                // Missing fine location and location switched off both emit
                                // ShowLocationSetting, which the ShowLocationSetting branch of
                                // this when turns into a permission-and-setting request.
                                viewModel.emitEvent(EvtaTecSettingViewModel.Event.ShowLocationSetting)
                            } else if (requirements.contains(AlarmPermissionRequirement.NEED_LOCATION_SETTING_ON)) {
                                viewModel.emitEvent(EvtaTecSettingViewModel.Event.ShowLocationSetting)
                            }
                        }
                    }
                    is EvtaTecSettingViewModel.Event.ShowNotification -> {
                        val context = fragment.context
                        if (context != null) {
                            val source = event.notificationSource
                            // The context is captured before the launch, and the notification runs
                            // in the fragment's lifecycle scope, so it is cancelled when that
                            // lifecycle is destroyed.
                            fragment.lifecycleScope.launch { NotificationChannelMappings.showNotification(context, source) }
                        }
                    }
                    EvtaTecSettingViewModel.Event.ShowLocationSetting -> {
                        fragment.locationSettingViewModel.requestLocationSetting(RequestType.PERMISSION_AND_SETTING)
                    }
                    EvtaTecSettingViewModel.Event.OpenSetting -> {
                        val context = fragment.context
                        if (context != null) {
                            // Opens this app's system notification settings, and
                            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is
                            // not an activity.
                            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                    EvtaTecSettingViewModel.Event.OpenExactAlarmSetting -> {
                        val context = fragment.context
                        // Below SDK 31 this event does nothing, because the exact alarm request
                        // screen exists only from 31 up.
                        if (context != null && Build.VERSION.SDK_INT >= 31) {
                            context.startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
                        }
                    }
                    EvtaTecSettingViewModel.Event.OpenBackgroundLocationSetting -> {
                        val context = fragment.context
                        if (context != null) {
                            context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                        }
                    }
                    is EvtaTecSettingViewModel.Event.ShowDialog -> {
                        fragment.showFragmentDialog(event.dialogUiModel)
                    }
                }
                return Unit
            }
            4 -> {
                val webPageType = target as Route
                // The web view argument is created from the captured value with false as its
                // second argument.
                val arg = WebViewInputArg.create(webPageType, false)
                return TabTopDirections.ToWebView(arg)
            }
            5 -> {
                val line = target as MinoToDetailInputArg.WithLine
                return TabTopDirections.ToMinoToDetail(line)
            }
            6 -> {
                val page = value as Int
                val pager = target as ViewPager2
                // ViewPager2's single-argument setCurrentItem scrolls smoothly to the page.
                pager.setCurrentItem(page)
                return Unit
            }
            7 -> {
                val effect = target as PoiSearchTopViewModel.Effect
                // The captured effect must be the ShowAddressList variant, and any other effect
                // fails the cast.
                val input = (effect as PoiSearchTopViewModel.Effect.ShowAddressList).input
                return PoiSearchTopFragmentDirections.ToAddressListDirections(input)
            }
            else -> {
                // Every kind not listed above, 8 or otherwise, lands here and expects a
                // SydeLiaListInputArg.
                val input = target as SydeLiaListInputArg
                return RouteDetailDirections.ToSydeLiaListDirections(input)
            }
        }
    }
}
