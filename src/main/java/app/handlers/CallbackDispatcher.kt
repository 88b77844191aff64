/*
 * Turns one callback signature, taking a single nullable value and returning one, into many
 * different screen actions. The action is picked by the index given at construction. Each branch
 * casts the stored target to a specific fragment, activity, view model or argument, and casts the
 * incoming value to the event type that branch expects. A mismatched pair makes the cast throw.
 * Nested work is handed on to other handler objects built with their own indexes, such as
 * UiEventHandler, UiCallbackHandler, EventCallbackHandler, MyStationActionHandler and
 * ResponseMapper. Every branch returns Unit except index 3, which returns a navigation directions
 * value.
 */
package app.handlers

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.factory.PoiHistory
import app.factory.PoiHistory.CategoryHistory
import app.factory.PoiHistory.FreeWordHistory
import app.factory.PoiHistory.SinglePoiHistory
import app.mapper.ResponseMapper
import app.mystation.MyStationActionHandler
import app.mystation.toNavDirections
import app.location.RegisterError.MyStationRegisterError
import app.nav.navigateUp
import app.nav.showActivityDialogWithDefaults
import app.nav.showFragmentDialogWithDefaults
import app.route6.BillingSharedViewModel
import app.style.TextValue
import app.ui.callbacks.UiEventHandler
import app.calendar.ui.MemberChangeMessage
import analytics.bridge.NavigationType
import analytics.bridge.TransitionType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.google.android.gms.location.LocationServices
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import app.diagram4.MyStationListOpenType
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiDirections
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel.NavigationEvent
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel.Effect
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import com.lanretix.naviwalkplus.route.evtatec.broadcastreceiver.EvtaTecReceiver
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditFragment
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel.EvtaTecEditEvent
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import kotlinx.coroutines.launch
import navigation.NavigationActivity
import transfer.alarm.LocationEvtaTecSetting
import transfer.alarm.TimeEvtaTecSetting

/**
 * 同一シグネチャのラムダ対策 Adapter
 */
class CallbackDispatcher(
    private val target: Any,
    private val index: Int,
) : (Any?) -> Any? {
    /**
     * The index alone decides how both p1 and target are read, so the creator of the dispatcher
     * must pair them correctly; nothing checks the pairing before the casts.
     */
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                // The cast value is not used afterwards, but the cast still fails if p1 has
                // another type. Only navigation on the route map's positioning operator is
                // stopped.
                val event = p1 as UiEvent
                val vm = target as RouteMapViewModel
                vm.positioningOperator.get().stopNavigation()
                Unit
            }
            1 -> {
                val event = p1 as MyStationRegisterError
                val fragment = target as MyStationRegisterTopFragment
                // The error's own message becomes the dialog text for every kind below.
                val message = event.message

                // raw numbers are string resource ids of the dialog buttons
                when (event.kind) {
                    MyStationRegisterError.Kind.OVER_LIMIT -> {
                        fragment.showFragmentDialogWithDefaults(
                            TextValue.raw(message),
                            positiveButtonRes = 2131951828,
                            // Over the limit: the my-station list opens in DELETE mode, as from the timetable screens.
                            positiveButtonAction = { fragment.navigate(fragment, NavigationType.MODAL) { MyStationFragmentDirections2.ToMyStationListDelete(MyStationListInputArg(MyStationListOpenType.DELETE)) } },
                            negativeButtonRes = 2131951732
                        )
                    }

                    // DUPLICATED and OTHER share one dialog with a single button and no positive
                    // action.
                    MyStationRegisterError.Kind.DUPLICATED,
                    MyStationRegisterError.Kind.OTHER -> {
                        fragment.showFragmentDialogWithDefaults(
                            TextValue.raw(message),
                            positiveButtonRes = 2131951732
                        )
                    }
                }
                Unit
            }
            2 -> {
                val event = p1 as EvtaTecEditEvent
                val fragment = target as EvtaTecEditFragment
                // The two route-detail cases differ only in the handler class wrapped around the
                // event, and both are built with index 2.
                when (event) {
                    is EvtaTecEditEvent.ShowRouteDetail -> {
                        fragment.navigateNormal(fragment, UiCallbackHandler(event, 2))
                    }
                    is EvtaTecEditEvent.ShowSlideRouteDetail -> {
                        fragment.navigateNormal(fragment, EventCallbackHandler(event, 2))
                    }
                    is EvtaTecEditEvent.ShowSnackbar -> {
                        fragment.settingsViewModel.showSnackbar(event.uiModel)
                    }
                    is EvtaTecEditEvent.CancelEvtaTec -> {
                        // Returning here leaves invoke entirely, so when the fragment has no
                        // context, none of the alarms in the list is cancelled.
                        val context = fragment.context ?:return Unit
                        // Each setting is removed through the mechanism that registered it.
                        // Location settings are dropped from the geofencing client and time
                        // settings from the alarm manager, using a pending intent rebuilt by
                        // EvtaTecReceiver for that same setting.
                        event.alarmSettingList.forEach { evtaTecSetting ->
                            when (evtaTecSetting) {
                                is LocationEvtaTecSetting -> {
                                    val pendingIntent = EvtaTecReceiver.createLocationAlarmIntent(context, evtaTecSetting)
                                    LocationServices.getGeofencingClient(context).removeGeofences(pendingIntent)
                                }
                                is TimeEvtaTecSetting -> {
                                    val pendingIntent = EvtaTecReceiver.createTimeAlarmIntent(context, evtaTecSetting)
                                    // If the alarm manager service cannot be obtained, the safe
                                    // call skips the cancel and the loop carries on with the next
                                    // setting.
                                    ContextCompat.getSystemService(context, AlarmManager::class.java)?.cancel(pendingIntent)
                                }
                            }
                        }
                    }
                    EvtaTecEditEvent.CancelEvtaTecSettingNotification -> {
                        // Unlike the cancel branch, this uses requireContext, so it throws rather
                        // than skipping when the fragment is detached.
                        val manager = ContextCompat.getSystemService(fragment.requireContext(), NotificationManager::class.java)
                        // Only the notification with this fixed id is cancelled, and nothing
                        // happens when the manager is null.
                        manager?.cancel(400)
                    }
                    EvtaTecEditEvent.PopBackStack -> {
                        fragment.findNavController().popBackStack()
                    }
                }
                Unit
            }
            3 -> {
                // The roles are reversed here: p1 is the directions companion and target holds the
                // edit argument, so the same argument always yields the same directions.
                val directions = p1 as MyPoiDirections.Companion
                val myPoiEditInputArg = target as MyPoiEditInputArg
                // The directions value itself is returned to the caller instead of Unit.
                directions.toMyPoiEdit(myPoiEditInputArg)
            }
            4 -> {
                val args = p1 as PoiMapResultListInputArg
                val fragment = target as PoiResultContainerFragment
                // This branch only chooses modal navigation; the destination comes from a
                // UiEventHandler built from the args with index 5.
                fragment.navigate(fragment, NavigationType.MODAL, UiEventHandler(args, 5))
                Unit
            }
            5 -> {
                val args = p1 as PoiImageInputArg
                val fragment = target as PoiResultItemFragment
                // Same pattern as index 4, with image arguments wrapped in a UiEventHandler using
                // index 6.
                fragment.navigate(fragment, NavigationType.MODAL, UiEventHandler(args, 6))
                Unit
            }
            6 -> {
                val event = p1 as NavigationEvent
                val fragment = target as PoiSearchResultListFragment

                when (event) {
                    NavigationEvent.Dismiss -> {
                        fragment.navigateUp()
                    }
                    is NavigationEvent.PopToCalreTia -> {
                        // The result goes to the receiver id stored in the fragment's input
                        // arguments, and it is sent before any navigation happens.
                        fragment.sendResult(
                            fragment.navArgs.input.receiverNavigationId,
                            event.resultValue,
                            fragment
                        )
                        // The transition type is set before navigating, so the value is already in
                        // place when navigateNormal runs.
                        fragment.resultDispatcher.mPendingTransitionType = TransitionType.MODAL_POP_EXIT

                        fragment.navigateNormal(fragment) { it.toNavDirections() }
                    }
                    is NavigationEvent.ToPoiDetailConfirm -> {
                        // The confirm event is wrapped in a MyStationActionHandler with index 7 to
                        // produce the navigation.
                        fragment.navigateNormal(fragment, MyStationActionHandler(event, 7))
                    }
                }
                Unit
            }
            7 -> {
                val item = p1 as PoiHistory
                val fragment = target as PoiSearchTopFragment
                val vm = fragment.viewModel

                // Each history kind is re-run through the view model in its own way. A free word
                // becomes a query, a single POI is selected, a category is selected, and a my-POI
                // entry is turned into a result effect.
                when (item) {
                    is FreeWordHistory -> {
                        vm.submitQuery(item.word)
                    }
                    is SinglePoiHistory -> {
                        vm.selectPoi(item.poi)
                    }
                    is app.factory.PoiHistory.MyPoiHistory -> {
                        // The history entry is converted into a MyPoi once, and the same object
                        // feeds both the effect and the history insert below.
                        val myPoi = MyPoi.toMyPoi(item)
                        val currentSearchType = vm.searchType
                        // From the map, the POI is picked as a single-POI result. From navigation,
                        // the result keeps the poiType of the current search type and carries that
                        // search type along in the SetResult effect.
                        when (currentSearchType) {
                            is PoiSearchTypeParameter.FromMap -> {
                                val singlePoi = PoiResultParameter.SinglePoi.MyPoi(myPoi)
                                vm.sendEffect(Effect.ResultPicked(singlePoi))
                            }
                            is PoiSearchTypeParameter.FromNavi -> {
                                val poiType = currentSearchType.poiType
                                val result = BelneLorResultValue.SinglePoiValue(poiType, myPoi.poi)
                                vm.sendEffect(Effect.SetResult(result, currentSearchType))
                            }
                        }
                        // The history is recorded after the effect is emitted and is not awaited
                        // here. It is cancelled if the ViewModel is cleared first.
                        vm.viewModelScope.launch {
                            // The insert is expected to also remove old entries, so selecting a
                            // my-POI reorders the history by itself.
                            vm.historyUseCaseProvider.instance().insertMyPoiHistoryAndDeleteOld(myPoi)
                        }
                    }
                    is CategoryHistory -> {
                        vm.selectCategory(item.categoryItem)
                    }
                }

                // The history tap is reported for every kind, after its branch has run. In the
                // my-POI case the history insert may still be running at this point.
                fragment.viewModel.onResult(
                    AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_TOP, AnalyticsAction.HISTORY, emptyMap())
                )
                Unit
            }
            8 -> {
                val event = p1 as MemberChangeMessage
                val activity = target as MainActivity
                val initParameterInfoRequest = activity.billingViewModel
                // When billing is already Available, the branch does nothing: the tabs are not
                // reset and no dialog is shown.
                if (initParameterInfoRequest.state.value == BillingSharedViewModel.BillingState.Available) {
                    return Unit
                }

                // The tabs are reset before the message dialog appears. The dialog's button action
                // is delegated to a ResponseMapper built with index 4.
                activity.navigationViewModel.initTabs()
                activity.showActivityDialogWithDefaults(
                    event.message,
                    positiveButtonRes = 2131952255,
                    positiveButtonAction = { ResponseMapper(4)(it) }
                )
                Unit
            }
            else -> {
                // This is the fallback for any index not listed above. After the cast checks p1,
                // the navigation activity is finished, and the value itself is otherwise ignored.
                val event = p1 as UiEvent
                val activity = target as NavigationActivity
                activity.finish()
                Unit
            }
        }
    }
}
