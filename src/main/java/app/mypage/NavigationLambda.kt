/*
 * Bundles many unrelated screen callbacks into one Function1 class. Each instance holds a receiver
 * and a caseIndex, and invoke casts both the receiver and its argument to the types that case
 * expects before calling the matching private handleEvents overload. Some cases return
 * NavDirections or an Effect; others act on a fragment or view model and return Unit. Cases 3 and
 * 5 swap roles and treat the argument as the extension receiver. Any type mismatch throws
 * ClassCastException inside invoke.
 */
package app.mypage

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.activity.ApiResult
import app.billing.purchase.BillingFrom
import app.billing2.BillingVerifyResult
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.homeoffice.EditResultHandler
import app.map.ui.MapRainfallViewModel
import app.mystation.CallbackDispatcher
import app.nav.showFragmentDialogWithDefaults
import app.navigation.NavTab
import app.poi.model.PoiItem
import app.route6.BillingResult
import app.route6.BillingSharedViewModel
import app.style.TextValue
import androidx.navigation.fragment.findNavController
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.nodelist.NodeListFragmentDirections
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.lanretix.naviwalkplus.menu.MenuTopViewModel
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragment
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToListInputArg
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewFragment
import flow.mapping.PermissionResult
import kotlinx.coroutines.launch
import pelsalio.coroutines.PelsaLioViewModel

/**
 * receiver is captured once and reused on every call. caseIndex 13, or any value outside 0 to 12,
 * reaches the billing case.
 */
class NavigationLambda(
    private val receiver: Any?,
    private val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * The suppression covers the unchecked cast to List<Nothing> in case 1.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (receiver as MyPageSettingFragment).handleEvents(p1 as Unit)
            }

            1 -> {
                (receiver as List<Nothing>).handleEvents(p1 as TopNavDirections.Companion)
            }

            2 -> {
                (receiver as TransportDirectionInputArg).handleEvents(p1 as NodeListFragmentDirections.Companion)
            }

            // UiEvent is an import alias for MaterialDialog, so p1 here must be a dialog.
            3 -> {
                (p1 as UiEvent).handleEvents(receiver as PelsaLioViewModel)
            }

            4 -> {
                (receiver as WebViewFragment).handleEvents(p1 as Uri?)
            }

            5 -> {
                (p1 as TabTopDirections.Companion).handleEvents(receiver as TransportDirectionInputArg.FromDiagramTop)
            }

            6 -> {
                (receiver as OperationTopFragment).handleEvents(p1 as Unit)
            }

            7 -> {
                (receiver as MapRainfallViewModel).handleEvents(p1 as UiEvent)
            }

            8 -> {
                (receiver as MyPoiEditFragment).handleEvents(p1 as PoiItem)
            }

            9 -> {
                (receiver as PoiSearchTopViewModel.Effect).handleEvents(p1 as PoiSearchTopFragmentDirections.Companion)
            }

            10 -> {
                (receiver as CalreTiaFragment).handleEvents(p1 as NavTab)
            }

            11 -> {
                (receiver as RouteDetailFragment).handleEvents(p1 as PermissionResult)
            }

            12 -> {
                (receiver as MenuTopViewModel.UiEvent).handleEvents(p1 as MenuDirections.Companion)
            }

            else -> {
                (receiver as ApiResult.SuccessResult<*>).handleEvents(p1 as BillingSharedViewModel.Effect)
            }
        }
    }

    private fun MyPageSettingFragment.handleEvents(p1: Unit) {
        findNavController().navigate(R.id.goHomeSettingFragment)
    }

    private fun MapRainfallViewModel.handleEvents(p1: UiEvent) {
        // emit suspends, so it runs in viewModelScope and is cancelled together with the view
        // model. Collectors receive only a Unit signal.
        viewModelScope.launch {
            _dialogActionSharedFlow.emit(Unit)
        }
    }

    private fun MenuTopViewModel.UiEvent.handleEvents(that: MenuDirections.Companion): NavDirections {
        // The cast throws for any UiEvent other than ToWebView, so this case may only be wired to
        // that event.
        return MenuDirections.ToWebViewDirections((this as MenuTopViewModel.UiEvent.ToWebView).input)
    }

    private fun WebViewFragment.handleEvents(p1: Uri?) {
        // A null Uri is ignored. Any other Uri is loaded through loadWebViewWithHeader.
        p1?.let {
            webViewModel.loadWebViewWithHeader(it)
        }
    }

    private fun PoiSearchTopViewModel.Effect.handleEvents(that: PoiSearchTopFragmentDirections.Companion): NavDirections {
        // The same rule applies here: the Effect must be ResultPicked.
        return PoiSearchTopFragmentDirections.ToPoiResultDirections(poiResultParameter = (this as PoiSearchTopViewModel.Effect.ResultPicked).poiResultParameter)
    }

    private fun List<Nothing>.handleEvents(that: TopNavDirections.Companion): NavDirections {
        // The received list itself becomes the destination input, together with the close button
        // kind.
        return TopNavDirections.ToMinoToList(MinoToListInputArg(this@handleEvents, BackButtonKind.CLOSE))
    }

    private fun CalreTiaFragment.handleEvents(p1: NavTab) {
        viewModel.isFromMap.value = false
    }

    private fun TransportDirectionInputArg.handleEvents(that: NodeListFragmentDirections.Companion): NavDirections {
        return NodeListFragmentDirections.ToDiagramTransportDirection(this)
    }

    private fun RouteDetailFragment.handleEvents(p1: PermissionResult) {
        when (p1) {
            is PermissionResult.Granted -> {
                // If no fare state has been loaded yet, a granted result does nothing.
                val shareUiModel = viewModel.routeFareState.value ?: return
                onRouteLoaded(shareUiModel)
            }

            is PermissionResult.Denied -> {
                // On denial the header status is reset first, then the confirmation dialog is
                // shown.
                viewModel.resetHeaderStatus()
                showFragmentDialogWithDefaults(TextValue.ResourceText(R.string.route_confirm_gps_mark_dialog))
            }
        }
    }

    private fun OperationTopFragment.handleEvents(that: Unit) {
        // Clears the operation search in this order: drop the diagram tab from the active tabs,
        // blank the query without submitting it, empty the line list, clear the search text, then
        // fetch fresh data.
        navigationSharedViewModel.activeTabs.remove(NavTab.DIAGRAM)
        binding.searchView.setQuery("", false)
        val vm = operationViewModel
        vm.linesStateFlow.value = OperationTopViewModel.LinesState.Success(listOf())

        vm.searchTextFlow.value = ""
        // The fetch runs in the view model's scope, so it outlives this fragment's view but not
        // the view model.
        vm.viewModelScope.launch {
            vm.fetchOperationData()
        }
    }

    private fun TabTopDirections.Companion.handleEvents(p1: TransportDirectionInputArg.FromDiagramTop): NavDirections {
        // The argument, not the companion receiver, becomes the destination input.
        return TabTopDirections.ToDiagramTransportDirection(p1)
    }

    private fun MyPoiEditFragment.handleEvents(p1: PoiItem) {
        // Shows a dialog titled with the item. The positive and negative actions each get this
        // fragment and the item.
        showFragmentDialogWithDefaults(
            p1.title,
            positiveButtonAction = CallbackDispatcher(2, this, p1),
            negativeButtonAction = EditResultHandler(this, p1),
        )
    }

    private fun UiEvent.handleEvents(p1: PelsaLioViewModel) {
        // The dialog is closed before the service status check starts.
        dismiss()
        p1.startServiceStatusCheck()
    }

    private fun ApiResult.SuccessResult<*>.handleEvents(that: BillingSharedViewModel.Effect): BillingSharedViewModel.Effect {
        // data must be a BillingVerifyResult. Purchase is matched by type, while Other and
        // Unknown are matched as single values.
        val messageId = when ((data as BillingVerifyResult).operationType) {
            is BillingFrom.Purchase -> R.string.route6portal_purchase_thank_you_message
            // Because the when is used as a value and has no else, these branches must cover every
            // BillingFrom case; a new case needs a branch here.
            BillingFrom.Other,
            BillingFrom.Unknown -> R.string.route6portal_purchase_done_message
        }
        // For example, a Purchase result gives ShowResult holding Success with the thank-you
        // message, while Other or Unknown give the done message.
        return BillingSharedViewModel.Effect.ShowResult(BillingResult.Success(TextValue.ResourceText(messageId)))
    }
}
