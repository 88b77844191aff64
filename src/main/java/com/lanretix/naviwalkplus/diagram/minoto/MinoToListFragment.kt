/*
 * Shows a flat list screen whose view model is created from the navigation argument through an
 * injected assisted factory. Every uiState emission replaces the contents of one Groupie Section,
 * with each element wrapped in a LineOperationItem. Click events are passed to a UiEventHandler.
 * Both collections are tied to viewLifecycleOwner. The toolbar title is a fixed string, and the
 * navigation type comes from navArgs.input.
 */
package com.lanretix.naviwalkplus.diagram.minoto

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.SectionListBindingBase
import app.handlers.UiEventHandler
import app.minoto.HiltInjectableListFragment
import app.minoto.MinoToListFragmentArgs
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import lineoperation.LineOperationItem
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.style.TextValue
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
internal class MinoToListFragment : HiltInjectableListFragment(R.layout.diagram_fragment_operation_information_list),
    ToolbarHost2,
    ActionNavigator<MinoToDirections2.Companion>,
    ToolbarHost {

    override val input = MinoToDirections2

    val binding: SectionListBindingBase by viewBindingDelegate()

    private val navArgs by navArgs<MinoToListFragmentArgs>()
    override fun getToolbar(): Toolbar = binding.toolbarBinding.toolbar
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
            title = TextValue.textOf(R.string.operation_information_title),
            navigationType = navArgs.input.toolbarNavigationType
        )
    override fun getStateFlow(): (() -> Unit)? = null

    @Inject
    lateinit var viewModelFactory: MinoToListViewModel.ViewModelAssistedFactory

    /**
     * The lazy factory reads navArgs.input on first access, so the arguments must be present
     * before the view model is first touched in onViewCreated.
     */
    private val viewModel: MinoToListViewModel by viewModels {
        MinoToListViewModel.createFactory(
            viewModelFactory,
            navArgs.input
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding and view model are resolved here before the flows are collected.
        binding
        // Reading the delegate forces the lazy viewModels factory to run now rather than inside
        // the first collect.
        viewModel
        // All rows live in this single Section. update diffs the new list against the current one,
        // so unchanged items are kept and an empty list clears the screen.
        val itemSection = Section()
        binding.recyclerView.adapter = GroupieAdapter().apply { add(itemSection) }
        // Each emission maps the whole list again. For example, three elements produce three
        // LineOperationItem rows and replace whatever was there before.
        viewModel.uiState.collectWithOwner(viewLifecycleOwner) { items ->
            itemSection.update(items.map { LineOperationItem(it) })
        }
        viewModel.clickEvents.collectWithOwner(viewLifecycleOwner, UiEventHandler(this, 4))
    }
}
