/*
 * Turns a numeric case and one captured value into the handler for a screen-specific callback, so
 * several screens can share one function type. Each call of invoke casts the incoming argument and
 * the captured value to the types its case expects, so a mismatched pair fails with a
 * ClassCastException. Cases 0, 2, 5 and the fallback build and return a directions object for the
 * caller to navigate with. The other cases act at once (setting results, navigating, reloading,
 * starting an activity or showing dialogs) and return Unit. Case 6 is the largest, routing every
 * CalreTia event to its own navigation or dialog.
 */
package app.ui.callbacks

import app.auth.pref.startActivityIfResolved
import analytics.bridge.NavigationType
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.auth.AuthEvent
import app.categorypicker.NavDestinationLambda
import app.commonlist.CommonListSwitchUiModel
import app.databinding2.SwitchItemBinding
import app.datasource.poi.PoiDetailResultMapper
import app.norvorio.NavigateActions
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import androidx.lifecycle.Lifecycle
import app.navigation.sharedflow.NavigationSharedViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.lifecycle.LifecycleEventObserver
import app.nav.ClickActionLambda
import app.nav.navigateUp
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.nav.showSingleChoiceDialog
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationTab
import app.calretia.NavigateToCalreTiaAction
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.route.R
import app.calretia.PickupSettingChangeHandler
import app.mypage.MultiActionLambda
import app.route.adapters.RouteNavigationFunction
import app.belnelor.FragmentParams
import app.route4.Route
import app.routesummary.ActionDispatcher
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailViewModel
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDirections
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel.CalreTiaEvent
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import diagram.filter.DrabeRa
import flow.mapping.PermissionResult
import kotlin.jvm.internal.Ref

/**
 * Shared one-argument callback; [cases] selects which screen's handler runs on [captured].
 */
class FragmentNavigationLambda(val captured: Any?, val cases: Int) : (Any?) -> Any? {

    /**
     * Which value comes back depends on the case: a directions object for the direction builders,
     * and Unit for every side-effect case.
     */
    override fun invoke(obj: Any?): Any? {
        return when (cases) {
            0 -> {
                // The companion argument is cast only to check the receiver; the directions are
                // built entirely from the captured filter.
                obj as DiagramDetailFragmentDirections.Companion
                val filter = captured as DrabeRa
                val arg = DrabeRaInputArg(2131296628, filter)
                DiagramDetailFragmentDirections.ToDrabeRa(arg)
            }
            1 -> {
                val result = obj as FragmentParams
                val fragment = captured as NorvoRioRegisterTopFragment
                val input = fragment.navArgs.input
                // Only the two known inputs are handled. From the setting screen the result is set
                // and the screen is popped, while from the top page it is set under a different id
                // and the flow moves forward to the register action instead.
                if (input == MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting) {
                    FragmentResultSender.setResult(2131296617, result, fragment)
                    fragment.navigateUp()
                } else {
                    if (input != MyPageNorvoRioRegisterInputArg.FromMyPageTop) {
                        // Any third input value ends here, which keeps the branch exhaustive like
                        // a when over a sealed type.
                        throw NoWhenBranchMatchedException()
                    }
                    FragmentResultSender.setResult(2131296989, result, fragment)
                    fragment.navigateNormal(fragment) { NavigateActions.toNorvoRioRegisterAction() }
                }
                Unit
            }
            2 -> {
                obj as MinoToDirections.Companion
                val event = captured as MinoToDetailViewModel.Event
                // Only the ToWebView event is expected here; any other Event subtype throws on
                // this cast.
                val input = WebViewInputArg.createDefault(
                    (event as MinoToDetailViewModel.Event.ToWebView).type
                )
                MinoToDirections.ToWebView(input)
            }
            3 -> {
                obj as AuthEvent
                val fragment = captured as WebViewFragment
                // The event's contents are not read; any auth event simply reloads the current
                // page so it picks up the new state.
                fragment.binding.webView.reload()
                Unit
            }
            4 -> {
                val uri = obj as Uri
                val context = captured as Context
                // FLAG_ACTIVITY_NEW_TASK is set because the captured context may not be an
                // Activity, and Android requires a new task to start an activity from a
                // non-Activity context.
                val intent = Intent("android.intent.action.VIEW", uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivityIfResolved(intent)
                Unit
            }
            5 -> {
                obj as PoiSearchTopFragmentDirections.Companion
                val effect = captured as PoiSearchTopViewModel.Effect
                // Unlike case 2, this builds a plain Url input from the effect's url rather than a
                // default input from a type.
                val input = WebViewInputArg.Url(
                    (effect as PoiSearchTopViewModel.Effect.ToWebViewEffect).url
                )
                PoiSearchTopFragmentDirections.ToWebViewDirections(input)
            }
            6 -> {
                // Events that carry data are matched with is, and singleton events with ==.
                // ShowMapTab is the last accepted event, and anything else throws below.
                val event = obj as CalreTiaEvent
                val fragment = captured as CalreTiaFragment
                if (event is CalreTiaEvent.ShowPoiSearch) {
                    // MODAL navigation is used for overlays such as search and member induction,
                    // while navigateNormal pushes ordinary screens.
                    fragment.navigate(fragment, NavigationType.MODAL, MultiActionLambda(event, 6))
                } else if (event is CalreTiaEvent.ShowRouteSummary) {
                    val input = RouteSummaryInputArg.NormalRouteSummaryInputArg(
                        event.requestCandidate,
                        event.routeSearchMethod
                    )
                    fragment.navigateNormal(fragment) { CalreTiaDirections.ToRouteSummary(input) }
                } else if (event is CalreTiaEvent.ShowDialog) {
                    fragment.showFragmentDialog(event.dialogUiModel)
                } else if (event is CalreTiaEvent.ShowDatePickerDialog) {
                    // The date picker receives the event's time condition together with a fixed
                    // id.
                    val arg = DateTimePickerDialogInputArg(2131297245, event.timeCondition)
                    fragment.navigateNormal(fragment, FragmentEventHandler(arg, 10))
                } else if (event is CalreTiaEvent.ShowMemberInduction) {
                    fragment.navigate(fragment, NavigationType.MODAL, ActionDispatcher(event, 9))
                } else if (event is CalreTiaEvent.ShowSelectFareTypeDialog) {
                    val uiModel = event.uiModel
                    val messageRes = uiModel.messageRes
                    // The ui model's items must actually be an ArrayList, otherwise this cast
                    // throws before the dialog is shown.
                    fragment.showSingleChoiceDialog(
                        uiModel.listItems as ArrayList<TextValue>,
                        uiModel.initialSelected,
                        messageRes,
                        uiModel.titleRes,
                        uiModel.itemSelectedAction
                    )
                } else if (event == CalreTiaEvent.ShowPoiDetailResult) {
                    fragment.navigate(fragment, NavigationType.MODAL, PoiDetailResultMapper(1))
                } else if (event is CalreTiaEvent.ShowCategoryPicker) {
                    fragment.navigate(fragment, NavigationType.MODAL, NavDestinationLambda(1))
                } else if (event is CalreTiaEvent.ShowPickupRouteDialog) {
                    // Both switch states are shared with their toggle callbacks and the positive action
                    val pickupRouteEnabled = Ref.BooleanRef()
                    // Every pickup type other than NONE starts the first switch on; for example,
                    // NONE gives false.
                    pickupRouteEnabled.element = event.pickupRouteType != PickupRouteType.NONE
                    val displayOnNavigation = Ref.BooleanRef()
                    displayOnNavigation.element = event.isDisplayPickupRouteOnTop
                    // Each switch's toggle callback writes into its Ref, so the Refs always hold
                    // the latest on-screen state, not the initial one.
                    val items = listOf(
                        CommonListSwitchUiModel(
                            TextValue.text(2131952598),
                            checked = pickupRouteEnabled.element,
                            enableType = CommonListSwitchUiModel.EnableType.Enabled { pickupRouteEnabled.element = it },
                        ),
                        CommonListSwitchUiModel(
                            TextValue.ResourceText(2131952600),
                            checked = displayOnNavigation.element,
                            enableType = CommonListSwitchUiModel.EnableType.Enabled { displayOnNavigation.element = it },
                        )
                    )
                    val titleRes: Int? = 2131952458
                    // The handler gets the same Ref objects the switches write to, so it sees any
                    // toggles made while the dialog was open.
                    val positiveAction = PickupSettingChangeHandler(pickupRouteEnabled, fragment, displayOnNavigation)
                    val positiveRes: Int? = 2131952255
                    val context = fragment.context
                    // If the fragment is detached its context is null, so the event is dropped and
                    // no dialog appears.
                    if (context != null) {
                        val dialog = AppDialog(context)
                        dialog.title(titleRes)
                        val layout = LinearLayout(context)
                        layout.orientation = LinearLayout.VERTICAL
                        // Each switch row fills the dialog width and wraps its height, and the
                        // rows stack vertically.
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        for (item in items) {
                            val layoutInflater = fragment.layoutInflater
                            // The binding is inflated with no parent and attachToRoot false; its
                            // layout params come from the addView call below.
                            val binding = DataBindingUtil.inflate<SwitchItemBinding>(
                                layoutInflater,
                                2131493185,
                                null,
                                false,
                                DataBindingUtil.getDefaultComponent()
                            ) as SwitchItemBinding
                            binding.setSwitchItem(item)
                            // Binding to the view lifecycle lets LiveData in the layout update the
                            // rows, and it stops when the view is destroyed.
                            binding.setLifecycleOwner(fragment.viewLifecycleOwner)
                            layout.addView(binding.root, params)
                        }
                        dialog.customView(view = layout)
                        // Only the positive button carries the pickup action; the negative button
                        // passes null, so it just closes the dialog.
                        dialog.positiveButton(positiveRes, click = ClickActionLambda(0, positiveAction, dialog))
                        dialog.negativeButton(2131951723, click = ClickActionLambda(0, null, dialog))
                        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
                        // Closing the dialog when the fragment's view is destroyed keeps it from
                        // outliving the view it belongs to.
                        val destroyObserver = LifecycleEventObserver { _, e -> if (e == Lifecycle.Event.ON_DESTROY) dialog.dismiss() }
                        viewLifecycle.addObserver(destroyObserver)
                        // After any dismissal the observer is removed, so the lifecycle no longer
                        // holds the closed dialog.
                        dialog.onDismiss { viewLifecycle.removeObserver(destroyObserver) }
                        dialog.onDismiss(ClickActionLambda(0, null, dialog))
                        dialog.show()
                    }
                } else if (event == CalreTiaEvent.ShowRouteNavigation) {
                    fragment.navigate(fragment, NavigationType.MODAL, RouteNavigationFunction(1))
                } else if (event == CalreTiaEvent.ShowCalreTia) {
                    fragment.navigate(fragment, NavigationType.MODAL, NavigateToCalreTiaAction())
                } else if (event == CalreTiaEvent.ShowValdeVan) {
                    fragment.navigate(fragment, NavigationType.MODAL, NavDestinationLambda(1))
                } else if (event == CalreTiaEvent.ShowSearchSetting) {
                    fragment.navigate(fragment, NavigationType.MODAL, RouteNavigationFunction(1))
                } else if (event == CalreTiaEvent.ShowRouteHistory) {
                    fragment.navigateNormal(fragment) { ActionOnlyNavDirections(R.id.to_route_history) }
                } else if (event == CalreTiaEvent.NavigateBack) {
                    fragment.navigateUp()
                } else if (event == CalreTiaEvent.ShowEvtaTecSetting) {
                    // The alarm entry opens the list of the set alarms (to_evta_tec_edit).
                    fragment.navigateNormal(fragment) { ActionOnlyNavDirections(2131297461) }
                } else {
                    if (event != CalreTiaEvent.ShowMapTab) {
                        throw NoWhenBranchMatchedException()
                    }
                    // The shared ViewModel is scoped to the activity, so the tab change reaches
                    // the activity-level navigation rather than this fragment.
                    ViewModelProvider(fragment.requireActivity())[NavigationSharedViewModel::class.java].navigate(NavigationTab.MapTab)
                }
                Unit
            }
            7 -> {
                val result = obj as PermissionResult
                val fragment = captured as RouteDetailFragment
                // The screenshot runs only after the permission is granted, and the taken shot is
                // passed on to the fragment's own handler.
                if (result is PermissionResult.Granted) {
                    fragment.onTakeScreenShot { ActionLambda(fragment, 9)(it) }
                } else {
                    if (result !is PermissionResult.Denied) {
                        throw NoWhenBranchMatchedException()
                    }
                    // On denial an explanatory dialog is shown instead. Any other result type
                    // throws above.
                    fragment.showFragmentDialogWithDefaults(TextValue.text(2131952421))
                }
                Unit
            }
            else -> {
                // The fallback catches every case number not listed above, including negative
                // ones, and assumes the menu's member-induction event.
                obj as MenuDirections.Companion
                val event = captured as MenuTopViewModel.UiEvent
                val route = Route.MemberInduction((event as MenuTopViewModel.UiEvent.ToMemberInduction).function)
                // The route is turned into a web view input, with a true flag that create
                // receives.
                val input = WebViewInputArg.create(route, true)
                MenuDirections.ToWebViewDirections(input)
            }
        }
    }
}
