/*
 * Shows a searchable list of transit nodes. The fragment builds its view model from the navigation
 * input argument and renders the view model's node list into one section of a grouped adapter. It
 * then routes the view model's search, error and navigation flows to handlers tied to the view
 * lifecycle. The toolbar title is fixed, and the analytics screen depends on which input started
 * the screen.
 */
package com.lanretix.naviwalkplus.diagram.nodelist

import analytics.model.AnalyticsScreen
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.View
import flows.collectWithOwner
import app.nav.addScrollStateListener
import app.navigation.sharedflow.ActionNavigator
import app.state.AcquireFlag
import app.state.StateHost
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.ui.callbacks.EventDispatcher
import app.ui.callbacks.ActionHandler
import app.ui.callbacks.FragmentActionHandler
import com.xwray.groupie.GroupieAdapter as FastAdapterImpl
import com.xwray.groupie.Section as ItemSection
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.AbstractNodeListBinding
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromNorvoRioRegisterTop
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromDiagramTop
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromMyPageTop
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg.FromWidgetTop
import nodelist.NodeListBaseFragment
import nodelist.NodeListFragmentArgs
import nodelist.SectionPoiObserver
import ui.binding.viewBindingDelegate

class NodeListFragment : NodeListBaseFragment(R.layout.diagram_fragment_node_list), ToolbarHost2,
    ActionNavigator<NodeListFragmentDirections.Companion>, StateHost {
    /**
     * Must be assigned before viewModel is first read, because the factory lambda below reads it;
     * an earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: NodeListViewModel.Factory

    override val input = NodeListFragmentDirections

    private val acquireFlag = AcquireFlag()

    override fun getGuard(): AcquireFlag = acquireFlag

    /**
     * Created lazily on first access, with the input argument passed to the factory; after a
     * configuration change the stored instance is reused and this lambda does not run again.
     */
    val viewModel: NodeListViewModel by viewModels {
        NodeListViewModel.createFactory(viewModelFactory, args.inputArg)
    }

    private val binding: AbstractNodeListBinding by viewBindingDelegate()

    private val args: NodeListFragmentArgs by navArgs()

    override fun getToolbar(): Toolbar = binding.loadingLayout.toolbar

    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.ResourceText(R.string.title_search_transit_node), BackButtonKind.BACK)

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * Only a FromDiagramTop input maps to an analytics screen; the widget, my-page and register
     * inputs return null.
     */
    override fun createController(): AnalyticsScreen? = when (args.inputArg) {
            is FromDiagramTop -> AnalyticsScreen.DIAGRAM_FREE_WARD_SEARCH_RESULT
            is FromWidgetTop,
            is FromMyPageTop,
            is FromNorvoRioRegisterTop -> null
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setNodeList(viewModel)
        // The same section instance goes to the adapter and to the observer, so items the observer
        // writes into it appear in the list.
        val itemSection = ItemSection()
        binding.list.run {
            adapter = FastAdapterImpl().apply {
                add(itemSection)
            }
            addScrollStateListener()
        }
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, and binds a
        // fresh section when the view is recreated.
        viewModel.nodeList.observe(viewLifecycleOwner, SectionPoiObserver(itemSection, this))

        // These are shared flows with no replay, so an event emitted while no view is collecting
        // is not delivered later.
        viewModel.searchEventFlow.collectWithOwner(
            viewLifecycleOwner,
            EventDispatcher(this, 5))
        viewModel.errorFlow.collectWithOwner(
            viewLifecycleOwner,
            ActionHandler(this, 4))
        viewModel.navigationFlow.collectWithOwner(
            viewLifecycleOwner,
            FragmentActionHandler(this, 3)
        )
    }
}
