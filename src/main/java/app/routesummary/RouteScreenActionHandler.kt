/*
 * Implements one function object whose kind selects which of eleven actions it runs, with
 * capturedArg fixed at construction and o supplied on each call. Branches 1, 3, 6 and 9 build
 * navigation directions from capturedArg. The other branches act on a view model, fragment view or
 * animation builder and return Unit. Each branch casts both values to the types it expects, so a
 * kind paired with the wrong arguments fails with a ClassCastException.
 */
package app.routesummary

import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.navigation.AnimBuilder
import app.databinding5.SectionListBindingBase
import app.notification2.NotificationChannelType
import app.route.actions.UpdateDisplayPickupRouteSuspend
import flow.mapping.PermissionResult
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.minoto.MinoToListFragment
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioNavDirections
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiListDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.setting.EvtaTecSettingFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import lineoperation.LineOperationItem
import lineoperation.LineOperationItemUiModel

class RouteScreenActionHandler(
    val capturedArg: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? = when (kind) {
        // Records the tap on the survey entry before emitting the event that opens the survey
        // form; o is not read here.
        0 -> {
            val viewModel = capturedArg as RouteSummaryViewModel
            viewModel.onResult(
                AnalyticsEvent.Tap(
                    screen = AnalyticsScreen.ROUTE_SUMMARY,
                    label = AnalyticsAction.SHADE_ROUTE_HELP_QUESTIONNAIRE,
                    params = emptyMap(),
                )
            )
            viewModel.emitEvent(
                RouteSummaryViewModel.RouteSummaryEvent.ShowShadeRouteSurveyForm(
                    Uri.parse("https://survey.example/questionnaire")
                )
            )
            Unit
        }
        1 -> {
            val arg = capturedArg as TransportDirectionInputArg
            // The captured argument goes unchanged into the diagram direction action, and o is
            // ignored.
            NorvoRioNavDirections.ToDiagramTransportDirectionAction(arg)
        }
        2 -> {
            // o carries the new flag, which is written straight to the pickup route state.
            val focused = o as Boolean
            val viewModel2 = capturedArg as RouteSearchConditionFragment
            // A new update object is created on each call and invoked at once with the fragment's
            // view model and the flag.
            UpdateDisplayPickupRouteSuspend(viewModel2.viewModel, focused).invoke()
            Unit
        }
        3 -> {
            val arg = capturedArg as MinoToDetailInputArg.Specified
            TopNavDirections.ToMinoToDetail(arg)
        }
        // Each call builds a fresh section and adapter and replaces the recycler view's adapter,
        // so the list is rebuilt from scratch every time.
        4 -> {
            val sections = o as List<LineOperationItemUiModel>
            val container = capturedArg as MinoToListFragment
            val section = com.xwray.groupie.Section()
            // Each UI model is wrapped in its own LineOperationItem; an empty list leaves the
            // section empty.
            section.update(sections.map { LineOperationItem(it) })
            val binding: SectionListBindingBase = container.binding
            val adapter: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> = com.xwray.groupie.GroupieAdapter()
            adapter.add(section)
            binding.recyclerView.adapter = adapter
            Unit
        }
        // Denied disables the setting outright, while Granted still checks the system state,
        // because the permission alone does not mean alarms can be shown.
        5 -> {
            val permission = o as PermissionResult
            val caller = capturedArg as EvtaTecSettingFragment
            if (permission is PermissionResult.Denied) {
                caller.settingViewModel.onNotificationDisabled()
            } else if (permission is PermissionResult.Granted) {
                // Without an attached context nothing is checked and the setting is left
                // unchanged.
                val context: Context = caller.context ?: return Unit
                // Notifications work only when the permission, the app setting, the channel and its group all allow them
                val zensanorChannel = NotificationChannelType.TRANSFER_ALARM
                val compat = NotificationManagerCompat.from(context)
                val areNotificationsEnabled = compat.areNotificationsEnabled()
                val notificationChannel: NotificationChannel? = compat.getNotificationChannel(zensanorChannel.channelId)
                // A missing channel counts as enabled; only a channel whose importance is
                // IMPORTANCE_NONE is off.
                val isChannelEnabled = !(notificationChannel != null &&
                    notificationChannel.importance == NotificationManager.IMPORTANCE_NONE)
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 33 there is no runtime POST_NOTIFICATIONS permission, so only the
                // app-wide switch and the channel decide.
                val isChannelAllowed = (sdkInt < 33 || ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED) && areNotificationsEnabled && isChannelEnabled
                val groupCompat = NotificationManagerCompat.from(context)
                val areGroupNotificationsEnabled = groupCompat.areNotificationsEnabled()
                val notificationChannelGroup: NotificationChannelGroup? =
                    groupCompat.getNotificationChannelGroup("transfer_alarm_group")
                // Like the channel, a missing group counts as enabled: the transfer alarm's channel
                // is in no group, and only a blocked group turns its channels off.
                val isGroupEnabled = notificationChannelGroup == null || !notificationChannelGroup.isBlocked
                // Uses the same permission and app-wide checks as for the channel, combined here
                // with the group's blocked state.
                val isGroupAllowed = (sdkInt < 33 || ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED) && areGroupNotificationsEnabled && isGroupEnabled
                // A failure in either check disables the setting; when both pass nothing is
                // called.
                if (!isChannelAllowed || !isGroupAllowed) {
                    caller.settingViewModel.onNotificationDisabled()
                }
            } else {
                // Any other permission result is treated as impossible and throws.
                throw NoWhenBranchMatchedException()
            }
            Unit
        }
        6 -> {
            val screenType = capturedArg as MyPoiScreenType
            MyPoiListDirections.ToMyPoiList(screenType)
        }
        7 -> {
            val state = o as PoiResultSharedViewModel.TransitionEvent
            val container2 = capturedArg as PoiResultContainerFragment
            // Only the end of the detail-to-card transition logs the result screen view; other
            // transition events do nothing.
            if (state == PoiResultSharedViewModel.TransitionEvent.END_DETAIL_TO_CARD) {
                container2.viewModel.onResultDetail(
                    AnalyticsEvent.Screen(AnalyticsScreen.POI_SEARCH_RESULT)
                )
            }
            Unit
        }
        8 -> {
            val progress = o as Float
            val owner = capturedArg as PoiResultItemFragment
            owner.binding.motionLayout.setProgress(progress)
            owner.binding.topDivider.setAlpha(progress)
            // Motion progress, divider alpha and elevation all follow the same value, and
            // elevation scales linearly: progress 0.5 with a 40 px dimension gives 20 px, and
            // progress 0 leaves the layout flat.
            owner.binding.contentLayout.setElevation(
                progress * owner.resources.getDimension(R.dimen.top_search_base_height)
            )
            Unit
        }
        9 -> {
            // capturedArg must be the RequestHomeOfficeRegistration effect; its target becomes the
            // not-registered confirm response passed to the edit screen.
            val effect = capturedArg as PoiSearchTopViewModel.Effect
            val arg = HomeOfficeEditInputArg(
                2131297139,
                HomeOfficeConfirmResponse.NotRegistered(
                    (effect as PoiSearchTopViewModel.Effect.RequestHomeOfficeRegistration).target
                ),
            )
            PoiSearchTopFragmentDirections.ToHomeOfficeEditDirections(arg)
        }
        else -> {
            // Reached for every kind above 9 or below 0; it copies the enter, exit and pop
            // animations from the captured navigation type onto the builder.
            val animBuilder = o as AnimBuilder
            val animSet = capturedArg as NavigationType
            animBuilder.enter = animSet.enter.animRes
            animBuilder.exit = animSet.exit.animRes
            animBuilder.popEnter = animSet.popEnter.animRes
            animBuilder.popExit = animSet.popExit.animRes
            Unit
        }
    }
}
