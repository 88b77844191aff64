/*
 * Shows a detail list screen whose view model is built from the navigation argument and bound into
 * the layout. Rows are put into a Groupie adapter by a MinoToListMapper that collects the view
 * model's events, and a separate UiEventHandler collects its uiState. Both collections are scoped
 * to viewLifecycleOwner rather than the fragment. The toolbar always shows the same title string
 * and takes its navigation type from the argument. Results go back to another destination through
 * FragmentResultSender.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.minoto.ActionButtonItem
import app.minoto.HiltInjectableDetailFragment
import app.minoto.MinoToDetailFragmentArgs
import app.minoto.MinoToListMapper
import app.ui.callbacks2.UiActionHandler
import app.ui.callbacks2.UiEventHandler
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.AbstractMinoToBinding
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.navigation.sharedflow.FragmentResultSender
import app.navigation.sharedflow.NavigationSharedViewModel
import app.transport.parcel.MinoToDetailNavResult
import app.style.TextValue
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
class MinoToDetailFragment : HiltInjectableDetailFragment(R.layout.diagram_fragment_operation_information_detail),
    ToolbarHost2,
    FragmentResultSender<MinoToDetailNavResult>,
    ActionNavigator<MinoToDirections.Companion>,
    ToolbarHost {

    override val input = MinoToDirections

    private val binding: AbstractMinoToBinding by viewBindingDelegate()

    val navArgs by navArgs<MinoToDetailFragmentArgs>()

    override fun getToolbar(): Toolbar = binding.loadingLayout.toolbar
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.textOf(R.string.operation_information_list_title),
            navigationType = navArgs.input.toolbarNavigationType
        )

    /**
     * activityViewModels returns the instance scoped to the hosting activity, so fragments in the
     * same activity see the same object.
     */
    val viewModel: NavigationSharedViewModel by activityViewModels()

    override fun getStateFlow(): (() -> Unit)? = null

    @Inject
    lateinit var detailViewModelFactory: MinoToDetailViewModel.AssistedFactory

    /**
     * The factory lambda runs on first access, which is the setMinoTo call in onViewCreated, and
     * it reads navArgs.input, so the fragment arguments must already be set by then.
     */
    val detailViewModel: MinoToDetailViewModel by viewModels {
        MinoToDetailViewModel.createFactory(
            detailViewModelFactory,
            navArgs.input
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setMinoTo(detailViewModel)
        val adapter = ItemListAdapter()
        binding.list.adapter = adapter
        (binding.list.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false
        // Only the Specified variant carries selectedIdSet, so any other input passes null to the
        // mapper.
        val arg = navArgs.input as? MinoToDetailInputArg.Specified
        // Invoked only from the action button's onClickAction below, not from other rows.
        val notificationSettingClick = UiActionHandler(this, 2)
        detailViewModel.events.collectWithOwner(
            viewLifecycleOwner,
            MinoToListMapper(
                adapter,
                ActionButtonItem(
                    onClickAction = { notificationSettingClick() }
                ),
                arg?.selectedIdSet,
                this
            )
        )
        detailViewModel.uiState.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 3))
    }

    /**
     * Delegates to the companion helper with the same destination, result and fragment.
     */
    override fun sendResult(destinationId: Int, result: MinoToDetailNavResult, fragment: Fragment) {
        FragmentResultSender.setResult(destinationId, result, fragment)
    }
}
