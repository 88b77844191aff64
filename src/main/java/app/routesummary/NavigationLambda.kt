/*
 * Turns one class into many callbacks: the constructor fixes a target object and a kind number,
 * and invoke later receives the call's data. invoke casts target and data to the types that kind
 * expects, then either returns a navigation directions object (kinds 0 and 5), returns resolved
 * text (kind 10), or does its work on the fragment or view model and returns Unit. Several
 * branches hand off to other kind-numbered lambdas, such as UiEventLambda, UiActionCallback or
 * FragmentCallbackLambda, so one screen action can pass through two of these classes before it
 * navigates.
 */
package app.routesummary

import android.Manifest
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.auth.data.SelectionMapper
import flows.collectWithOwner
import app.handlers.FragmentCallbackLambda
import app.homeoffice.onClickMyPoiItemCoroutine
import app.map3.CameraEvent
import app.mystation.toNavDirections
import app.mystation.NavigationInstallLambda
import app.mystation.NavigationMenuLambda
import app.mystation.NavigationTargetLambda
import app.nav.ClickActionLambda
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.route.actions.ValdeVanNavLambda
import app.route.ui.ErrorDialogUiModel
import startup.StartupViewModel
import app.style.TextValue
import app.navigation.NavTab
import fitness.permission.WriteStorageDelegation
import flow.mapping.PermissionType
import app.notification.ui.FlowWrapper
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.snackbar.SnackbarUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragment
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.diagram.tabtop.DiagramTabTopFragment
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.mapui.MapFragment
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeEditDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiTabItemFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryDirections
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg

/**
 * target and kind are set once at construction and must match each other; only data changes
 * between calls.
 */
class NavigationLambda(
    val target: Any,
    val kind: Int
) : Function1<Any, Any?> {
    /**
     * Each branch depends on its casts; a target or data of the wrong type for the chosen kind
     * throws ClassCastException instead of falling through to another branch.
     */
    override fun invoke(data: Any): Any? {
        return when (kind) {
            0 -> {
                // data is only cast here; the directions argument comes from the event held as
                // target.
                val v1 = data as RouteSummaryDirections.Companion
                val event = target as RouteSummaryViewModel.RouteSummaryEvent
                // The cast accepts only a ToRouteDatePicker event; any other RouteSummaryEvent
                // throws ClassCastException.
                val input =
                    (event as RouteSummaryViewModel.RouteSummaryEvent.ToRouteDatePicker).input
                RouteSummaryDirections.ToRouteDatePickerDialog(input)
            }
            1 -> {
                val data = data as ErrorDialogUiModel
                val v1 = target as DiagramHistoryListFragment
                v1.showErrorDialog(data)
                Unit
            }
            2 -> {
                val data = data as Unit
                val v1 = target as MyStationLineSelectFragment
                // The snackbar is requested before navigating, so it is queued through the
                // activity view model rather than the fragment that is being left.
                v1.activityViewModel.showSnackbar(SnackbarUiModel(TextValue.fromResource(2131952239)))
                val type = v1.navArgs.input.type
                // The branch follows the declaration order of the input type's enum: reordering
                // its constants changes which builder runs, and any ordinal above 4 throws
                // NoWhenBranchMatchedException.
                when (type.ordinal) {
                    0 -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1,
                                SelectionMapper(1)
                            )
                        }
                    }
                    1 -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1,
                                NavigationTargetLambda(0)
                            )
                        }
                    }
                    2 -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1,
                                NavigationMenuLambda(0)
                            )
                        }
                    }
                    3 -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1,
                                NavigationInstallLambda(0)
                            )
                        }
                    }
                    // For ordinal 4 the builder is an inline lambda that calls toNavDirections on
                    // its argument, where the other ordinals use a lambda class.
                    4 -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1,
                                { it.toNavDirections() }
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            3 -> {
                val data = data as Unit
                val v1 = target as PelsaLioFragment
                // The state is overwritten with this value whatever it held before.
                v1.processViewModel.state.update { StartupViewModel.State.V8_AUTH_MIGRATION_COMPLETE }
                Unit
            }
            4 -> {
                val data = data as Unit
                val v1 = target as DiagramTabTopFragment
                // DIAGRAM is removed from the shared active tabs first, and only then is the pager
                // moved to its first page.
                v1.navigationSharedViewModel.value.activeTabs.remove(
                    NavTab.DIAGRAM
                )
                v1.binding.pager.setCurrentItem(0)
                Unit
            }
            5 -> {
                val data = data as HomeOfficeEditDirections.Companion
                val event = target as HomeOfficeConfirmResponse
                // The setting screen's destination id travels inside the input arg together with
                // the confirm response, so the edit screen's result goes back to it.
                HomeOfficeEditDirections.ToHomeOfficeEdit(
                    HomeOfficeEditInputArg(
                        R.id.homeOfficeSettingFragment,
                        event
                    )
                )
            }
            6 -> {
                val data = data as MyPoi
                val event = target as MyPoiTabItemFragment
                val v1 = event.viewModel
                // The coroutine runs in viewModelScope, so it is cancelled when the view model is
                // cleared, even if the fragment is still shown.
                v1.viewModelScope.launch { onClickMyPoiItemCoroutine(v1, data) }
                Unit
            }
            7 -> {
                val data = data as List<*>
                val event = target as PoiResultItemFragment
                with(event) {
                    // The whole result list goes into FragmentCallbackLambda kind 8, which builds
                    // the destination from it.
                    event.navigateNormal(
                        event,
                        FragmentCallbackLambda(8, data)
                    )
                }
                Unit
            }
            8 -> {
                val event = data as CameraEvent
                val v1 = target as MapFragment
                val lazy1 =
                    v1.sharedViewModel
                // take(1) handles only the first emitted results value, after which collection
                // completes; only a granted result goes on. The collection is bound to the view
                // lifecycle owner.
                val results = FlowWrapper(lazy1.results.take(1), 0)
                val viewLifecycleOwner = v1.viewLifecycleOwner
                // The collector is attached before the location-setting request is made, so the
                // result that the request produces can reach ClickActionLambda kind 1, which also
                // holds the fragment and the camera event.
                results.collectWithOwner(viewLifecycleOwner, ClickActionLambda(1, v1, event))
                lazy1.requestLocationSetting()
                Unit
            }
            9 -> {
                val event = data as ValdeVanViewModel.ValdeVanEvent
                val v1 = target as ValdeVanFragment
                // Each event type calls a different navigation path: ToRouteDetail goes through
                // UiEventLambda kind 7, which builds the route-summary directions from the event;
                // ToSlideRouteDetail goes through UiActionCallback kind 7; ShowMemberInduction
                // goes through ValdeVanNavLambda kind 5; NavigateBack only pops the back stack.
                when (event) {
                    is ValdeVanViewModel.ValdeVanEvent.ToRouteDetail -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1, UiEventLambda(event, 7)
                            )
                        }
                    }
                    is ValdeVanViewModel.ValdeVanEvent.ToSlideRouteDetail -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1, UiActionCallback(event, 7)
                            )
                        }
                    }
                    ValdeVanViewModel.ValdeVanEvent.NavigateBack -> {
                        v1.navigateUp()
                    }
                    is ValdeVanViewModel.ValdeVanEvent.ShowMemberInduction -> {
                        with(v1) {
                            v1.navigateNormal(
                                v1, ValdeVanNavLambda(event, 5)
                            )
                        }
                    }
                }
                Unit
            }
            10 -> {
                val it = data as TextValue
                val event = target as Context
                // This branch returns the resolved value to the caller instead of Unit.
                it.resolve(event)
            }
            else -> {
                // Every kind not matched above, including negative numbers, ends up here; the
                // PermissionType only has to pass the cast before the delegate's launcher requests
                // WRITE_EXTERNAL_STORAGE.
                val data = data as PermissionType
                val event = target as WriteStorageDelegation
                event.writeStorageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                Unit
            }
        }
    }
}
