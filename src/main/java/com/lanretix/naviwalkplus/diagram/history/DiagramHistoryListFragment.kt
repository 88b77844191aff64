package com.lanretix.naviwalkplus.diagram.history

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.routesummary.ActionDispatcher
import analytics.bridge.AnimationOverride
import binding.viewBinding
import app.ui.callbacks.NavigationActionHandler2
import app.routesummary.NavigationLambda
import app.navigation.ResultCallback
import app.navigation.ScreenCallback
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.HistoryListBinding
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import dialog.DialogResult
import flows.SharedSubscriptions
import handlers.HistoryLiveHandler
import app.commonlist.DiagramHistoryItem
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import screen.BaseFragment
import app.navigation.DiagramHistoryListFragmentArgs
import screen.HistoryItemClickAction
import app.routesummary.UiActionCallback
import app.routesummary.UiEventLambda
import app.style.TextValue
import app.toolbar.BackButtonKind
import toolbar.NavigationHost
import app.toolbar.ToolbarHost2 as ToolbarHost
import app.toolbar.ToolbarUiModel
import javax.inject.Inject

class DiagramHistoryListFragment(
) : BaseFragment(R.layout.diagram_fragment_history_list), ActionNavigator, FragmentResultSender<DialogResult>,
    ToolbarHost, NavigationHost {

    @Inject
    lateinit var viewModelFactory: DiagramHistoryListViewModel.ViewModelFactory

    private val navApi = DiagramHistoryListFragmentDirections
    private val animationHelper = AnimationOverride()
    private val inputArgs by navArgs<DiagramHistoryListFragmentArgs>()
    private val binding: HistoryListBinding by viewBinding()
    /**
     * The factory lambda runs only on first access to historyViewModel, so viewModelFactory must
     * be injected before then or the lateinit read throws.
     */
    private val historyViewModel by viewModels<DiagramHistoryListViewModel> {
        DiagramHistoryListViewModel.createFactory(viewModelFactory, inputArgs.input)
    }
    /**
     * Starts true and changes only through setLoading.
     */
    private var loading: Boolean = true
    private val commonViewModel by activityViewModels<NavigationSharedViewModel>()

    override fun isLoading(): Boolean = loading

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    // Title string resource, back navigation button
    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.fromResource(2131952529), BackButtonKind.BACK)

    override fun getNavCompanion(): Any = navApi

    override fun getStateFlow(): (() -> Unit)? = null

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val ctx = requireContext()
        // The default animation from super is handed to animationHelper, and its result is what
        // gets returned, which may replace or drop it.
        val anim = super.onCreateAnimation(transit, enter, nextAnim)
        return animationHelper.consumeTransition(ctx, anim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setHistory(historyViewModel)

        // The progress indicator is hidden here only when the screen is shown without bottom
        // navigation.
        if (!inputArgs.input.withBottomNavigation) {
            hideProgress(this)
        }

        // Each flow is paired with viewLifecycleOwner, the view's lifecycle rather than the
        // fragment's, since onViewCreated can run again on the same fragment.
        SharedSubscriptions.collectWithOwner(historyViewModel.countdownFlow, viewLifecycleOwner, HistoryLiveHandler(this, 1))
        SharedSubscriptions.collectWithOwner(historyViewModel.refreshFlow, viewLifecycleOwner, ActionDispatcher(this, 1))
        SharedSubscriptions.collectWithOwner(historyViewModel.detailFlow, viewLifecycleOwner, UiEventLambda(this, 0))
        SharedSubscriptions.collectWithOwner(historyViewModel.deleteFlow, viewLifecycleOwner, UiActionCallback(this, 0))
        SharedSubscriptions.collectWithOwner(historyViewModel.editFlow, viewLifecycleOwner, NavigationActionHandler2(this, 1))
        SharedSubscriptions.collectWithOwner(historyViewModel.backFlow, viewLifecycleOwner, ScreenCallback(this, 1))
        SharedSubscriptions.collectWithOwner(historyViewModel.stateFlow, viewLifecycleOwner, ResultCallback(this, 1))
        SharedSubscriptions.collectWithOwner(historyViewModel.reloadFlow, viewLifecycleOwner, NavigationLambda(this, 1))

        // A new adapter is built each time the view is created, because the recycler view is
        // recreated with it.
        val listAdapter = GroupieAdapter()
        val itemSection = Section()
        // The list is filled once, from the navigation arguments rather than the view model. An
        // empty historyList gives an empty section, and refresh events do not rebuild it here.
        itemSection.update(inputArgs.input.historyList
            .map {
                DiagramHistoryItem(it, HistoryItemClickAction(0, it, this))
            })
        listAdapter.add(itemSection)
        binding.historyListRecyclerview.adapter = listAdapter
    }

}
