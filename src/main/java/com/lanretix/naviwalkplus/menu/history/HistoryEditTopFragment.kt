/*
 * Top screen of history editing. It offers one row per history kind: POI search, route and
 * diagram. onViewCreated binds the HistoryHomeViewModel and launches its load-all step. It then
 * puts a headed Section into a Groupie adapter and refills the section's three rows on every
 * uiState change. Tapping a row logs an analytics tap and then either opens that kind's edit list
 * as a modal or shows an error dialog, depending on the latest state's flag for that kind. Two
 * more flows show the ViewModel's dialogs and snackbars. The screen reports itself as HISTORY_EDIT
 * and guards that reporting with a single AcquireFlag.
 */
package com.lanretix.naviwalkplus.menu.history

import app.style.TextValue
import analytics.bridge.NavigationType
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import ui.binding.viewBindingDelegate
import bindings.history.ListButtonBinding
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.parameter.HistoryEditListInputArg
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListItem
import app.history.home.LoadAllLambda
import app.nav.SnackbarHelper
import app.nav.showFragmentDialog
import app.nav.showFragmentDialogWithDefaults
import app.navigation.sharedflow.ActionNavigator
import flows.collectWithOwner
import dagger.hilt.android.AndroidEntryPoint
import app.history.home.BaseHistoryEditTopFragment
import app.history.home.HistoryHomeViewModel
import kotlinx.coroutines.launch
import app.state.AcquireFlag
import app.state.StateHost
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel

/**
 * 履歴編集トップ画面。
 */
@AndroidEntryPoint
class HistoryEditTopFragment : BaseHistoryEditTopFragment(2131493020), ActionNavigator<HistoryEditListDirections.Companion>,
    ToolbarOwner, ToolbarHost, StateHost {

    /**
     * The directions this screen navigates with: every history kind opens the same edit list.
     */
    override val input = HistoryEditListDirections
    /**
     * One flag per fragment instance. getGuard always returns this same object, so the StateHost
     * logic sees one shared state.
     */
    private val logState = AcquireFlag()

    private val binding: ListButtonBinding by viewBindingDelegate()

    val viewModel: HistoryHomeViewModel by viewModels()

    override fun getToolbar(): Toolbar = binding.loadingState.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.ResourceText(2131952534),
            navigationType = BackButtonKind.BACK,
        )

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun getGuard(): AcquireFlag = logState

    override fun createController(): AnalyticsScreen = AnalyticsScreen.HISTORY_EDIT

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        // This runs in viewModelScope, so the load is started again whenever the view is
        // recreated.
        viewModel.viewModelScope.launch {
            LoadAllLambda(viewModel)()
        }

        // The header set here stays in place. section.update below replaces only the rows under
        // it.
        val section = Section()
        section.setHeader(
            CommonListHeaderItem(
                TextValue.ResourceText(2131952084),
            )
        )
        val adapter: GroupAdapter<GroupieViewHolder> = GroupieAdapter()
        adapter.add(section)
        binding.list.setAdapter(adapter)

        viewModel.uiState.observe(viewLifecycleOwner) {
            // The rows are rebuilt on every state, so each click lambda captures the hasX flag
            // from the latest state. For example, after the last route entry is removed,
            // hasRouteHistory turns false, and a tap on the route row shows the error dialog
            // instead. The route list opens with Route(false).
            section.update(
                listOf(
                    historyRow(R.string.delete_option_label_detail_display, AnalyticsAction.POI_HISTORY, it.hasPoiSearchHistory, HistoryEditListInputArg.Poi),
                    historyRow(R.string.share_the_place, AnalyticsAction.ROUTE_HISTORY, it.hasRouteHistory, HistoryEditListInputArg.Route(false)),
                    historyRow(R.string.fare_registration_option_label, AnalyticsAction.DIAGRAM_HISTORY, it.hasDiagramHistory, HistoryEditListInputArg.Diagram),
                )
            )
        }

        // Shows once each delete-all confirmation dialog the ViewModel emits.
        viewModel.poiEventFlow.collectWithOwner(viewLifecycleOwner) {
            showFragmentDialog(it)
        }

        // Shows the delete-all result.
        viewModel.routeEventFlow.collectWithOwner(viewLifecycleOwner) {
            SnackbarHelper.showFragmentSnackbarFromModel(this, it)
        }
    }

    /**
     * A history kind's row: the tap is tracked, then its edit list opens modally when that history
     * has entries, and the error dialog is shown when it has none.
     */
    private fun historyRow(title: Int, action: AnalyticsAction, hasHistory: Boolean, inputArg: HistoryEditListInputArg) =
        CommonListItem(title = TextValue.ResourceText(title)) {
            // The tap is logged before the branch, so it is recorded whether the list opens or the
            // error dialog appears.
            viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.HISTORY_EDIT, action, emptyMap()))
            if (hasHistory) {
                // The row's input argument is passed through ToHistoryEditList to
                // HistoryEditListFragment, where it selects which history its ViewModel loads.
                navigate(this, NavigationType.MODAL) { HistoryEditListDirections.ToHistoryEditList(inputArg) }
            } else {
                showErrorDialog()
            }
        }

    /**
     * This dialog is informational only: it has a single positive button with no action.
     */
    fun showErrorDialog() {
        showFragmentDialogWithDefaults(
            messageText = TextValue.ResourceText(2131952085),
            positiveButtonRes = 2131952255,
        )
    }
}
