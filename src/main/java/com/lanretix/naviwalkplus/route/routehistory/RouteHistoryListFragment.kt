/*
 * Shows the recent route search history in a RecyclerView and reacts to the view model's one-shot
 * events. In onViewCreated the layout binding gets the view model. Events from uiStateFlow go to
 * handleEvent, which shows dialogs or opens the route summary. Every non-null ApiResult from
 * eventFlow is fed twice: once to EventCallbackHandler and once to RouteHistoryListUpdater, which
 * refreshes the single Section inside the GroupieAdapter. The toolbar title and close button come
 * from getSession, and input hands out the Directions companion.
 */
package com.lanretix.naviwalkplus.route.routehistory

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import analytics.model.AnalyticsScreen
import app.routehistory2.BaseHiltFragment
import com.lanretix.naviwalkplus.route.R
import app.binding2.RouteHistoryBinding as RouteFragmentRouteHistoryListBinding
import flows.collectWithOwner
import app.nav.ToolbarBindingAdapters
import app.tasks.adapters.CallbackAdapter
import app.navigation.sharedflow.ActionNavigator
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost2 as ToolbarConfigHost
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate
import app.nav.showFragmentDialog
import app.handlers.EventCallbackHandler
import app.routehistory2.RouteHistoryListUpdater
import app.navigation.ResultCallback
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchBaseRequestCandidate
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import routesearch.toRouteSearchMethod

/**
 * 最近検索の一覧
 */
class RouteHistoryListFragment : BaseHiltFragment(R.layout.route_fragment_route_history_list),
    ToolbarHost,
    ToolbarConfigHost,
    ActionNavigator<RouteHistoryListFragmentDirections.Companion>,
    StateHost {

    /**
     * Returned as input. The Directions class has a private constructor, so
     * only its companion can be handed out.
     */
    private val nav = RouteHistoryListFragmentDirections
    /**
     * Created once per fragment instance, and getGuard returns this same flag on every call.
     */
    private val screenState = AcquireFlag()
    val viewModel: RouteHistoryListViewModel by viewModels()
    val binding: RouteFragmentRouteHistoryListBinding by viewBindingDelegate()

    override fun getGuard(): AcquireFlag = screenState

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    /**
     * Builds a new model on each call: the history title with a close-style navigation button
     * rather than a back arrow.
     */
    override fun getSession(): ToolbarUiModel {
        return ToolbarUiModel(
            title = TextValue.text(R.string.route_history_title),
            navigationType = BackButtonKind.CLOSE
        )
    }

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * Tags this screen as ROUTE_HISTORY_LIST for analytics.
     */
    override fun createController(): AnalyticsScreen = AnalyticsScreen.ROUTE_HISTORY_LIST

    override val input: RouteHistoryListFragmentDirections.Companion
        get() = nav

    /**
     * The view model's dialogs are shown; a history search opens the route summary for its
     * request.
     */
    private fun handleEvent(): (RouteHistoryListViewModel.ViewModelEvent) -> Unit = { event ->
        when (event) {
            is RouteHistoryListViewModel.ViewModelEvent.ShowDialogEvent -> showFragmentDialog(event.dialog)
            is RouteHistoryListViewModel.ViewModelEvent.SearchRouteEvent -> {
                // The stored request's base part is converted into a candidate and its route type
                // is mapped to a search method, together giving the normal summary argument.
                val inputArg = RouteSummaryInputArg.NormalRouteSummaryInputArg(
                    RouteSearchBaseRequestCandidate.fromRouteSearchBaseRequest(event.request.baseRequest),
                    toRouteSearchMethod(event.request.routeType),
                )
                // The same 11 is also passed to EventCallbackHandler in onViewCreated.
                navigateNormal(this, ResultCallback(inputArg, 11))
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // データバインド
        binding.setHistory(viewModel)

        // ===== イベントの購読 =====
        with(viewModel.uiStateFlow) {
            // Despite its name, uiStateFlow is the view model's event stream, so dialogs and
            // searches are handled here; viewLifecycleOwner belongs to the current view, not to
            // the fragment.
            collectWithOwner(viewLifecycleOwner, handleEvent())
        }

        // ===== ツールバー設定 =====
        with(binding.toolbar.toolbar) {
            ToolbarBindingAdapters.bindToolbarMenu(
                this,
                R.menu.menu_route_history,
                CallbackAdapter(this@RouteHistoryListFragment),
            )
        }

        // ===== 状態の購読 =====
        with(viewModel.eventFlow) {
            // eventFlow carries the history ApiResult; a result that has no data is passed on as
            // an empty list, so the handlers get an empty list rather than nothing.
            collectWithOwner(viewLifecycleOwner) { result -> EventCallbackHandler(this@RouteHistoryListFragment, 11)(result.dataOrNull.orEmpty()) }
        }

        // ===== RecyclerView 構成 =====
        val itemSection = ItemSection()
        // コンポーネントの準備
        val adapter = FastAdapterImpl()
        // This one section holds all rows, and the updater collector receives this same instance,
        // so it is attached to the adapter first.
        adapter.add(itemSection)

        // The adapter is set before the update collector below is registered, so the latest list
        // that eventFlow replays lands in a section already shown by the list.
        with(binding.routeList) {
            setAdapter(adapter)
        }

        // ===== コンポーネント更新の購読 =====
        with(viewModel.eventFlow) {
            // コンポーネントの更新監視の登録
            collectWithOwner(viewLifecycleOwner) { result ->
                RouteHistoryListUpdater(this@RouteHistoryListFragment, itemSection, binding.routeList)(result.dataOrNull.orEmpty())
            }
        }
    }
}
