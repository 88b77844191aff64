/*
 * Shows the diagram history entries passed in the navigation arguments as a list, and connects the
 * view model's event flows to handler objects. In onViewCreated it binds the view model to the
 * layout, subscribes eight flows for the view's lifetime, then fills a Groupie section with one
 * row per history entry. The same class is also the toolbar host, the loading-state holder, the
 * navigator whose input is DiagramHistoryListFragmentDirections, and the sender of fragment
 * results. The view model is built lazily from the injected factory and the navigation input.
 */
package com.lanretix.naviwalkplus.diagram.history

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.routesummary.ActionDispatcher
import analytics.bridge.AnimationOverride
import ui.binding.viewBindingDelegate
import app.ui.callbacks.NavigationActionHandler2
import app.routesummary.NavigationLambda
import app.navigation.ResultCallback
import app.navigation.ScreenCallback
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.HistoryListBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import app.belnelor.FragmentParams
import flows.collectWithOwner
import handlers.HistoryLiveHandler
import app.commonlist.DiagramHistoryItem
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import screen.BaseFragment
import app.navigation.DiagramHistoryListFragmentArgs
import app.routesummary.UiActionCallback
import app.routesummary.UiEventLambda
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarHost2 as ToolbarHost
import app.toolbar.ToolbarUiModel
import javax.inject.Inject

class DiagramHistoryListFragment(
) : BaseFragment(R.layout.diagram_fragment_history_list),
    ActionNavigator<DiagramHistoryListFragmentDirections.Companion>, FragmentResultSender<FragmentParams>,
    ToolbarHost, LoadingState {

    @Inject
    lateinit var viewModelFactory: DiagramHistoryListViewModel.ViewModelFactory

    override val input = DiagramHistoryListFragmentDirections
    val animationHelper = AnimationOverride()
    val args by navArgs<DiagramHistoryListFragmentArgs>()
    private val binding: HistoryListBinding by viewBindingDelegate()
    /**
     * The factory lambda runs only on first access to viewModel, so viewModelFactory must
     * be injected before then or the lateinit read throws.
     */
    val viewModel by viewModels<DiagramHistoryListViewModel> {
        DiagramHistoryListViewModel.createFactory(viewModelFactory, args.input)
    }
    /**
     * Starts true, so isLoading reports loading until setLoading changes it; hideProgress in
     * onViewCreated is the only call here that can end it early.
     */
    private var loading: Boolean = true
    private val commonViewModel by activityViewModels<NavigationSharedViewModel>()

    override val isLoading: Boolean
        get() = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    // Title string resource, back navigation button
    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.fromResource(2131952529), BackButtonKind.BACK)

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * The base result may be null when no animation resource is set; the helper receives it either
     * way, and its return value is what the transition uses.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = requireContext()
        val anim = super.onCreateAnimation(transit, enter, nextAnim)
        return animationHelper.consumeTransition(ctx, anim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is given to the binding before any flow is collected, so layout
        // expressions can read it from the first frame.
        binding.setHistory(viewModel)

        // Progress is hidden here only when the screen has no bottom navigation; otherwise the
        // loading state is left as it was.
        if (!args.input.withBottomNavigation) {
            hideProgress()
        }

        // Each collection is tied to viewLifecycleOwner and not the fragment, which is why they
        // are registered here, once per created view.
        viewModel.countdownFlow.collectWithOwner(viewLifecycleOwner, HistoryLiveHandler(this, 1))
        viewModel.refreshFlow.collectWithOwner(viewLifecycleOwner, ActionDispatcher(this, 1))
        viewModel.detailFlow.collectWithOwner(viewLifecycleOwner, UiEventLambda(this, 1))
        viewModel.deleteFlow.collectWithOwner(viewLifecycleOwner, UiActionCallback(this, 1))
        viewModel.editFlow.collectWithOwner(viewLifecycleOwner, NavigationActionHandler2(this, 1))
        viewModel.backFlow.collectWithOwner(viewLifecycleOwner, ScreenCallback(this, 0))
        viewModel.stateFlow.collectWithOwner(viewLifecycleOwner, ResultCallback(this, 0))
        viewModel.reloadFlow.collectWithOwner(viewLifecycleOwner, NavigationLambda(this, 1))

        // A new adapter and section are made for each view; an empty historyList gives an empty
        // section and an empty list.
        val listAdapter = GroupieAdapter()
        val itemSection = Section()
        // One callback instance is shared by every row, and each row's click passes its own
        // history entry to it.
        val historyClick = ResultCallback(this, 0)
        itemSection.update(args.input.historyList
            .map {
                DiagramHistoryItem(it) { historyClick(it) }
            })
        listAdapter.add(itemSection)
        binding.recyclerView.adapter = listAdapter
    }

    /**
     * Delegates to the static helper on FragmentResultSender, passing this fragment as the sender.
     */
    override fun sendResult(destinationId: Int, result: FragmentParams, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }
}
