/*
 * Turns one value captured at construction plus one call argument into either a navigation target
 * or a UI side effect, chosen by an integer code fixed at construction. Codes 0, 1, 8 and every
 * code outside 0 to 13 return a directions object built from the captured value, for the caller to
 * navigate with. Codes 2 to 7 and 9 to 13 act on a captured fragment, section or view model and
 * return Unit. Code 7 receives web view events and routes purchases, restores, auth, in-page
 * navigation, external intents, dialogs and snackbars. Each branch casts its inputs with as, so a
 * value of the wrong type throws instead of being skipped.
 */
package app.ui.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.list.customListAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import android.content.Intent
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import auth.refreshTokenAction
import auth.startAuth
import app.route6.BillingSharedViewModel
import app.route6.PurchaseGooglePlayContinuation
import app.route6.RestoreGooglePlayContinuation
import app.nav.ClickActionLambda
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragmentDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingFragment
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingDirections
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue
import com.lanretix.naviwalkplus.map.MapRainfallFragment
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragmentDirections
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.pelsalio.PelsaLioFragment
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewAction
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewDirections
import com.lanretix.naviwalkplus.R
import app.notification.ui.Notice
import app.commonlist.CommonListItem
import app.route.ui.ErrorDialogUiModel
import app.ui.image.DrawableValue
import app.auth.pref.startActivityIfResolved
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.sharedflow.NavigationSharedViewModel
import startup.StartupViewModel
import app.poi.ui.PoiDetailItemItem
import app.poi.ui.PoiDetailItemUiModel
import app.route.detail.LineShareAction
import app.route.detail.RouteShareUiModel
import app.route.detail.ShareImageForLineAction
import app.route.detail.ShareUiModelAction
import app.style.TextValue
import app.route4.Route
import analytics.bridge.NavigationType
import analytics.bridge.TransitionType
import app.nav.attachToLifecycle
import app.nav.navigateUp
import app.nav.showErrorDialog
import app.nav.showFragmentDialog
import app.web.DefaultFactoryProvider
import app.web.ViewModelStoreProvider

// Runs the callback selected by [kind] with the value captured at creation.
class ActionHandler(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Dispatches on kind. The captured value and p1 have a different meaning in each branch, so
     * callers must pair each code with the types its branch casts to.
     */
    override fun invoke(p1: Any?): Any? {
        // The captured value is read once here, and every branch casts this copy.
        val args = captured
        return when (kind) {
            0 -> {
                // p1 is not read. The directions carry only the captured input, and the caller
                // performs the navigation.
                val arg = args as MinoToDetailInputArg
                DiagramDetailFragmentDirections.ToMinoToDetail(arg)
            }

            1 -> {
                // As in code 0, p1 is ignored and the result is a directions object rather than a
                // navigation.
                val arg = args as NodeListInputArg
                NorvoRioNavDirections.ToNodeListAction(arg)
            }

            2 -> {
                // p1 must be a non-null Boolean. A null or other type throws before the view model
                // is touched.
                val enabled = (p1 as Boolean)

                val fragment = args as RouteSearchConditionFragment
                ({
                    // The pickup-route-on-top switch: kept in the view model and saved on apply.
                    fragment.viewModel.pickupRouteState.value = enabled
                })()
                // Side-effect branches return Unit, so callers can tell them from the
                // directions-returning codes only by the code they chose.
                Unit
            }

            3 -> {
                // p1 is ignored. Any call closes this screen through navigateUp.
                val fragment = args as MyStationListFragment
                ({ fragment.navigateUp() })()
                Unit
            }

            4 -> {

                // p1 is the model of the error to show. The dialog is shown on the captured node
                // list fragment.
                val error = (p1 as ErrorDialogUiModel)
                val fragment = args as NodeListFragment
                ({
                    fragment.showErrorDialog(error)
                })()

                Unit
            }

            5 -> {
                // The notice is cast but never read, so only its type matters. A non-Notice
                // argument throws before any navigation.
                val notice = (p1 as Notice)

                val fragment = args as MinoToNotificationSettingFragment
                with(fragment) {
                    // The notice (the only row) opens the information page. The navigation itself
                    // happens in navigateNormal.
                    navigateNormal(this) { NotificationSettingDirections.ToWebView(WebViewInputArg.create(Route.WebviewInformationRoute, false)) }
                }
                Unit
            }

            6 -> {
                val fragment = args as PelsaLioFragment
                // p1 is ignored. The call only reports to the fragment's startup view model that
                // the initial campaign was closed.
                val viewModel = fragment.startupViewModel
                viewModel.initialCampaignClosed()
                Unit
            }

            7 -> {

                // p1 must be a web view UI event. The when below is used as an expression with no
                // else, so every event subtype needs its own branch here.
                val event = (p1 as WebViewViewModel.UiEvent)

                val fragment = args as WebViewFragment
                (when (event) {
                    is WebViewViewModel.UiEvent.StartGooglePlayPurchase -> {
                        // Before the coroutine starts, any error dialog is hidden and the billing
                        // state is set to Loading, so the loading state is already set when the
                        // purchase begins.
                        fragment.webViewModel.errorDialogViewModel.hide()
                        val viewModel = fragment.toolbarViewModel
                        val purchase = event.action
                        viewModel.uiState.value = BillingSharedViewModel.UiState.Loading
                        // The purchase runs in the toolbar view model's scope, not in a scope tied
                        // to the fragment's view. The fragment is handed to the continuation along
                        // with the purchase action.
                        viewModel.viewModelScope.launch {
                            PurchaseGooglePlayContinuation(viewModel, purchase, fragment).run()
                        }
                    }

                    WebViewViewModel.UiEvent.RestoreEvent -> {
                        fragment.webViewModel.errorDialogViewModel.hide()
                        val viewModel = fragment.toolbarViewModel
                        viewModel.uiState.value = BillingSharedViewModel.UiState.Loading
                        // Restore follows the same hide-then-Loading order as a purchase, but the
                        // continuation receives only the view model.
                        viewModel.viewModelScope.launch { RestoreGooglePlayContinuation(viewModel).run() }
                    }

                    is WebViewViewModel.UiEvent.WebViewTransition -> {
                        // Each web view action is dispatched by its subtype. This inner when also
                        // has no else, so a new action subtype needs a branch.
                        when (val action = event.action) {
                            is WebViewAction.LoadPage -> {
                                // Reloads the current web view in place, sending the action's
                                // header values with the request.
                                fragment.binding.webView.loadUrlWithHeaders(action.uri, action.header)
                            }

                            is WebViewAction.OpenNewWebView -> {
                                // The URI is converted to a string for the new web view argument.
                                // The bottom navigation flag is passed through unchanged.
                                val url = action.uri.toString()
                                val inputArg = WebViewInputArg.Url(
                                    url,
                                    withBottomNavigation = action.withBottomNavigation
                                )
                                with(fragment) {
                                    // The new web view's argument is carried in the directions.
                                    navigateNormal(this) { WebViewDirections.ToWebView(inputArg) }
                                }
                            }

                            is WebViewAction.OpenBrowser -> {
                                // Opens the URI in another app as a new task. Because of ?.,
                                // nothing happens when the fragment has no context.
                                fragment.context?.startActivityIfResolved(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        action.uri
                                    ).setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                )
                            }

                            is WebViewAction.LaunchPhone -> {
                                // ACTION_DIAL opens a dialer with the URI filled in and does not
                                // place the call itself.
                                fragment.context?.startActivityIfResolved(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        action.uri
                                    )
                                )
                            }

                            is WebViewAction.LaunchMail -> {
                                // ACTION_SENDTO hands the action's URI to an app that handles it.
                                // It is skipped when there is no context, like the other intents.
                                fragment.context?.startActivityIfResolved(
                                    Intent(
                                        Intent.ACTION_SENDTO,
                                        action.uri
                                    )
                                )
                            }

                            is WebViewAction.LoadHtml -> {
                                // Replaces the web view content with the HTML string carried by
                                // the action.
                                fragment.binding.webView.loadHtmlData(action.html)
                            }

                            WebViewAction.Reset -> {
                                with(fragment) {
                                    // Reset comes from the mileage page's step count link: it
                                    // opens the step-count mileage top (the graphs' to_mileage_top),
                                    // as MainActivity does for the menu/mileage link.
                                    navigateNormal(this) { ActionOnlyNavDirections(R.id.to_mileage_top) }
                                }
                            }

                            is WebViewAction.Close -> {
                                // With withToTabTop, everything above the graph's start
                                // destination is popped and the start destination itself stays,
                                // because inclusive is false. Example: a stack of start, A,
                                // WebView becomes just start.
                                if (action.withToTabTop) {
                                    val navController = fragment.findNavController()
                                    navController.popBackStack(
                                        navController.graph.startDestinationId,
                                        inclusive = false
                                    )
                                } else {
                                    // Without that flag, closing is left to the fragment's
                                    // screen-type handling, which is the same path used by
                                    // DismissEvent and CloseEvent.
                                    fragment.handleScreenType()
                                }
                            }
                        }
                    }

                    is WebViewViewModel.UiEvent.StartAuth -> {
                        // The error dialog is hidden before auth starts. The auth type comes from
                        // the event, and the page view model drives the flow.
                        fragment.webViewModel.errorDialogViewModel.hide()
                        val viewModel = fragment.pageViewModel
                        viewModel.startAuth(event.type, fragment, false)
                    }

                    is WebViewViewModel.UiEvent.StartAuthTokenRefresh -> {
                        val viewModel = fragment.pageViewModel
                        val uri = event.action.reloadUri
                        // The token refresh runs in the page view model's scope and is given the
                        // URI to reload once it finishes.
                        viewModel.viewModelScope.launch { viewModel.refreshTokenAction(fragment, uri) }
                    }

                    WebViewViewModel.UiEvent.ServiceStatusCheckEvent -> {
                        // The overlay state is replaced outright. The lambda ignores the previous
                        // value and always sets it to completed.
                        fragment.overlayViewModel.state.update {
                            StartupViewModel.State.SERVICE_STATUS_CHECK_COMPLETED
                        }
                    }

                    is WebViewViewModel.UiEvent.ShowDialog -> {
                        fragment.showFragmentDialog(event.uiModel)
                    }

                    is WebViewViewModel.UiEvent.ShowErrorDialog -> {
                        fragment.showErrorDialog(event.uiModel)
                    }

                    is WebViewViewModel.UiEvent.ShowSnackbar -> {
                        // The lazy view model is resolved at once through value. requireActivity
                        // throws if the fragment is not attached when the snackbar event arrives.
                        fragment.createViewModelLazy(
                            NavigationSharedViewModel::class,
                            ViewModelStoreProvider(fragment),
                            { fragment.requireActivity().defaultViewModelCreationExtras },
                            DefaultFactoryProvider(fragment)
                        ).value.showSnackbar(event.uiModel)
                    }

                    // Dismissal and close share this path, so both end in the fragment's
                    // screen-type handling.
                    WebViewViewModel.UiEvent.DismissEvent -> {
                        fragment.handleScreenType()
                    }

                    WebViewViewModel.UiEvent.CloseEvent -> {
                        fragment.handleScreenType()
                    }

                    // ErrorEvent is accepted and does nothing here.
                    WebViewViewModel.UiEvent.ErrorEvent -> Unit
                })
                Unit
            }

            8 -> {
                // p1 is ignored. The captured register argument becomes the directions' argument.
                val inputArg = args as MyStationRegisterTopInputArg
                TabTopDirections.ToMyStationRegisterTop(inputArg)
            }

            9 -> {
                val fragment = args as MapRainfallFragment
                ({ fragment.navigateUp() })()
                Unit
            }

            10 -> {

                // p1 is the new POI name entered by the user, and it must be a String.
                val inputText = (p1 as String)

                val fragment = args as MyPoiEditFragment
                ({
                    // The previous state is copied so that all of its other fields, and all POI
                    // fields except the name, are kept.
                    val prevState = fragment.viewModel.poiState.value
                    fragment.viewModel.poiState.value = prevState.copy(
                        poi = prevState.poi.copyPoi(name = inputText)
                    )
                })()
                Unit
            }

            11 -> {
                // This cast to a generic list does not check element types. A list holding other
                // types fails only later, when label or value is read.
                val labeledValues = p1 as List<PoiLabeledValue>

                // Section.update replaces the section's children with one row per labeled value,
                // with label and value shown as raw text. An empty list clears the section.
                val contentSection = args as com.xwray.groupie.Section
                ({ contentSection.update(labeledValues.map { PoiDetailItemItem(uiModel = PoiDetailItemUiModel(TextValue.raw(it.label), TextValue.raw(it.value))) }) })()
                Unit
            }

            12 -> {

                val parameter = (p1 as PoiResultParameter)

                val fragment = args as PoiSearchHistoryListFragment
                ({
                    // The pending transition type is set before navigate is called, so it is
                    // already in place when the navigation happens.
                    fragment.animationOverride.mPendingTransitionType = TransitionType.MODAL_POP_EXIT
                    // Navigates to the POI result with the chosen parameter, tagged as a
                    // navigation after a modal.
                    fragment.navigate(fragment, NavigationType.AFTER_MODAL) { PoiSearchHistoryListFragmentDirections.ToPoiResult(parameter) }
                })()
                Unit
            }

            13 -> {
                val shareModel = (p1 as RouteShareUiModel)

                val fragment = args as RouteDetailFragment
                ({
                    when {
                        // The option dialog is built only when the LINE app is installed.
                        // Otherwise the share model goes to onRouteLoaded and no dialog is shown.
                        shareModel.isLineAppInstalled -> {
                            // Route items are created from the detail model before the dialog is
                            // built, and this runs even if no dialog appears later.
                            fragment.createRouteItems(shareModel.routeDetailUiModel)

                            // Three options are offered in this order: share through the share
                            // model, share an image for LINE, and share to LINE.
                            val list = listOf(
                                RouteDetailFragment.RouteShareSelectItem(
                                    title = TextValue.text(2131952415),
                                    icon = DrawableValue.Resource(2131230938),
                                    action = ShareUiModelAction(fragment, shareModel)
                                ),
                                RouteDetailFragment.RouteShareSelectItem(
                                    title = TextValue.ResourceText(2131952416),
                                    icon = DrawableValue.Resource(2131231136),
                                    action = ShareImageForLineAction(fragment)
                                ),
                                RouteDetailFragment.RouteShareSelectItem(
                                    title = TextValue.ResourceText(2131952418),
                                    icon = DrawableValue.Resource(2131230937),
                                    action = LineShareAction(fragment, shareModel)
                                )
                            )
                            // One dismiss action is shared by the negative button, the lifecycle
                            // attachment and the dismiss listener, so each of these paths resets
                            // the header status.
                            val dismissAction: (MaterialDialog) -> Unit = { fragment.viewModel.resetHeaderStatus() }
                            // Each option is first mapped to a list item whose click runs the
                            // option's action.
                            val selectItemList = list.map {
                                CommonListItem(title = it.title, icon = it.icon, onClick = it.action)
                            }
                            var title: Int? = 2131952414
                            // With no context, no dialog is shown, but the route items created
                            // above remain.
                            fragment.context?.let { context ->
                                val dialog = MaterialDialog(context)
                                dialog.title(title, null)
                                // The adapter is typed as the base GroupAdapter so it can be
                                // passed to customListAdapter.
                                val adapter: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> = com.xwray.groupie.GroupieAdapter()
                                // Each row keeps its content and gets a click handler bound to the dialog
                                adapter.update(selectItemList.map { item ->
                                    CommonListItem(
                                        item.title,
                                        item.style,
                                        item.subtitle,
                                        item.secondaryText,
                                        item.icon,
                                        { item.onClick?.invoke(); dialog.dismiss() }
                                    )
                                })
                                // The rows are shown as a custom list instead of the dialog's
                                // built-in list items.
                                dialog.customListAdapter(adapter)
                                // The negative button is given the dismiss action and the dialog
                                // through ClickActionLambda.
                                dialog.negativeButton(2131951723, null, ClickActionLambda(0, dismissAction, dialog))
                                // The dialog is dismissed when the fragment's view is destroyed,
                                // so it does not outlive that view. Reading viewLifecycleOwner
                                // throws if the fragment has no view at this point.
                                fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss() })
                                val viewLifecycleOwner = fragment.viewLifecycleOwner
                                dialog.attachToLifecycle(viewLifecycleOwner, dismissAction)
                                // The header reset runs on every dismissal, including the
                                // dismissal that follows a row click.
                                dialog.onDismiss(dismissAction)
                                // Shown only after the rows, the button and every dismiss hook are
                                // in place.
                                dialog.show()
                            } }
                        else -> fragment.onRouteLoaded(shareModel)
                    }
                })()
                Unit
            }

            else -> {
                // Any code not handled above lands here. The captured value must be a
                // ToMyStationList event, and any other UI event subtype throws at the second cast.
                val event = args as MenuTopViewModel.UiEvent
                MenuDirections.ToMyStationListDirections((event as MenuTopViewModel.UiEvent.ToMyStationList).input)
            }
        }
    }
}
