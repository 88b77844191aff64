/*
 * Shows folders from the view model as tabs in a pager, with a toolbar whose title and back button
 * depend on the screen type passed in the navigation arguments. On view creation it binds the view
 * model, subscribes three handlers to the events, states and commands flows of the second view
 * model, and sets the progress indicator by screen type. It then attaches the folder list builder
 * to the folders flow and launches the folder fetch. The loading flag starts true and changes only
 * through setLoading.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import androidx.fragment.app.Fragment
import app.ui.callbacks.ActionLambda2
import app.ui.callbacks.NavigationActionHandler
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.toolbar.BackButtonKind
import app.toolbar.LoadingState
import app.toolbar.ToolbarOwner
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.poi.R
import app.databinding.TabsBinding
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import app.handlers.NavigationActionHandler as CommandNavigationHandler
import flows.collectWithOwner
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import kotlinx.coroutines.launch
import app.homeoffice.fetchFoldersCoroutine
import app.homeoffice.MyPoiEventsViewModel
import app.homeoffice.MyPoiFolderListBuilder
import app.homeoffice.MyPoiFragmentArgs
import app.homeoffice.MyPoiFragmentBase
import app.homeoffice.MyPoiViewModel
import app.style.TextValue
import analytics.bridge.AnimationOverride
import ui.binding.viewBindingDelegate

class MyPoiFragment : MyPoiFragmentBase(R.layout.tabs), ToolbarOwner, ActionNavigator<MyPoiDirections.Companion>,
    FragmentResultSender<BelneLorResultValue>, LoadingState {

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment rather than to
     * its activity.
     */
    private val viewModel by viewModels<MyPoiViewModel>()
    private val sharedViewModel by viewModels<MyPoiEventsViewModel>()
    val binding: TabsBinding by viewBindingDelegate()
    val args by navArgs<MyPoiFragmentArgs>()

    override fun getNavigationClickAction(): (() -> Unit)? = null

    override fun sendResult(destinationId: Int, result: BelneLorResultValue, fragment: Fragment) =
        FragmentResultSender.FragmentResultSenderDefaults.setResult(destinationId, result, fragment)

    val transitionHelper = AnimationOverride()

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // The helper is given the animation the base class would use, and whatever it returns
        // replaces that animation.
        return transitionHelper.consumeTransition(
            requireContext(),
            super.onCreateAnimation(transit, enter, nextAnim),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        // Each collector is bound to viewLifecycleOwner rather than the fragment, so it is
        // attached again on each new view.
        sharedViewModel.events.collectWithOwner(viewLifecycleOwner, ActionLambda2(this, 6))
        sharedViewModel.states.collectWithOwner(viewLifecycleOwner, NavigationActionHandler(this, 7))
        sharedViewModel.commands.collectWithOwner(viewLifecycleOwner, CommandNavigationHandler(this, 6))

        // Only the Default screen shows progress; Search and Empty hide it.
        when (args.screenType) {
            is MyPoiScreenType.Search -> hideProgress()
            MyPoiScreenType.Default -> showProgress()
            MyPoiScreenType.Empty -> hideProgress()
        }

        // The builder receives the pager, so the binding must exist before this collector is
        // created.
        viewModel.folders.collectWithOwner(
            owner = viewLifecycleOwner,
            action = MyPoiFolderListBuilder(0, binding.pager, this)
        )

        // The loading state is set after the folder collector is attached and before the fetch is
        // launched, as the retry action does.
        viewModel.eventQueue.hide()

        // The fetch runs in viewModelScope, which outlives the fragment's view, so it is not
        // cancelled when the view is destroyed.
        viewModel.viewModelScope.launch { fetchFoldersCoroutine(viewModel) }
    }

    override val input = MyPoiDirections

    override fun getToolbar(): Toolbar = binding.toolbar.toolbar

    override fun getToolbarUiModel(): ToolbarUiModel =
        ToolbarUiModel(
            title = when (args.screenType) {
                is MyPoiScreenType.Search -> TextValue.ofResource(R.string.title_mypoi_search)
                MyPoiScreenType.Default -> TextValue.ofResource(R.string.title_mypoi)

                MyPoiScreenType.Empty -> TextValue.ofResource(R.string.title_mypoi_place_not_set)
            },
            navigationType = if (args.screenType == MyPoiScreenType.Empty) {
                BackButtonKind.CLOSE
            } else {
                BackButtonKind.BACK
            },
        )

    /**
     * Starts true, and the private setter means only setLoading can change it.
     */
    override var isLoading: Boolean = true
        private set

    override fun setLoading(loading: Boolean) {
        isLoading = loading
    }
}
