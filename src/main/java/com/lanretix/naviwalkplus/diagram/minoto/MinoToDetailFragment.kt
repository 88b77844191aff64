package com.lanretix.naviwalkplus.diagram.minoto

import com.xwray.groupie.GroupieAdapter as ItemListAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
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
class MinoToDetailFragment : Fragment(R.layout.diagram_fragment_operation_information_detail),
    ToolbarHost2,
    FragmentResultSender<MinoToDetailNavResult>,
    ActionNavigator,
    ToolbarHost {

    /**
     * Exposes the generated directions so ActionNavigator can build navigation actions from this
     * screen.
     */
    override val Actions: MinoToDirections.Companion = MinoToDirections

    private val binding: AbstractMinoToBinding by viewBindingDelegate()

    val navArgs by navArgs<MinoToDetailFragmentArgs>()

    override val toolbar: Toolbar
        get() = binding.loadingLayout.toolbar
    /**
     * Rebuilt on every read, so the title and navigation type always follow the current nav args.
     */
    override val session: ToolbarUiModel
        get() = ToolbarUiModel(
            title = TextValue.textOf(R.string.operation_information_list_title),
            navigationType = navArgs.inputArg.toolbarNavigationType
        )

    val viewModel: NavigationSharedViewModel by activityViewModels()

    /**
     * Null means this screen adds no click handler of its own for the toolbar navigation icon.
     */
    override val onNavigationClick: (() -> Unit)?
        get() = null

    @Inject
    lateinit var detailViewModelFactory: MinoToDetailViewModel.AssistedFactory

    /**
     * The factory lambda runs on first access, which reads both the injected factory and navArgs,
     * so the view model must not be touched before injection.
     */
    val detailViewModel: MinoToDetailViewModel by viewModels {
        MinoToDetailViewModel.createFactory(
            assistedFactory = detailViewModelFactory,
            inputArg = navArgs.inputArg
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setMinoTo(detailViewModel)
        val adapter = ItemListAdapter()
        binding.list.adapter = adapter
        (binding.list.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false
        // Only the Specified input carries selected ids; any other input leaves this null, so
        // nothing is highlighted.
        val arg = navArgs.inputArg as? MinoToDetailInputArg.Specified
        // Events are collected for the view's lifetime only, so collection restarts each time the
        // view is recreated.
        detailViewModel.events.collectWithOwner(
            lifecycleOwner = viewLifecycleOwner,
            collector = MinoToListMapper(
                adapter = adapter,
                buttonItem = ActionButtonItem(
                    onClick = { uiEventHandler(it) }
                ),
                highlightMinoToIds = arg?.selectedIdSet,
                navigator = this
            )
        )
        detailViewModel.uiState.collectWithOwner(
            owner = viewLifecycleOwner
        ) {
            uiEventHandler(it)
        }
    }
}
