/*
 * A Hilt fragment for one diagram tab. It builds its view model from the injected factory and the
 * navigation argument's input, hands the view model to the layout, and redraws the list on every
 * uiState emission. Each redraw replaces the adapter with a new section of DiagramSydeLiaItem rows
 * and then scrolls so that initialListTopIndex is at the top, but only when the layout manager is
 * a LinearLayoutManager. Row taps navigate through navigateNormal, using this fragment both as the
 * navigator and inside the DiagramTabLambda.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.DiagramBinding
import dagger.hilt.android.AndroidEntryPoint
import flows.collectWithOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.DiagramTabLambda
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.diagram.sydelia.SydeLiaListFragmentDirections
import stopstationtab.BaseSydeLiaFragment
import app.diagram.sydelia2.SydeLiaDiagramTabFragmentArgs
import ui.binding.viewBindingDelegate

@AndroidEntryPoint
internal class SydeLiaDiagramTabFragment :
    BaseSydeLiaFragment(R.layout.diagram_fragment_stop_station_tab_item_diagram),
    ActionNavigator<SydeLiaListFragmentDirections.Companion> {

    private val directions = SydeLiaListFragmentDirections.Companion
    val navArgs by navArgs<SydeLiaDiagramTabFragmentArgs>()
    val binding: DiagramBinding by viewBindingDelegate()

    @Inject
    internal lateinit var viewModelFactory: SydeLiaTabItemViewModel.Factory

    /**
     * The delegate is lazy, so it reads navArgs and the injected factory on first access in
     * onViewCreated, not at construction.
     */
    val viewModel: SydeLiaTabItemViewModel by viewModels {
        SydeLiaTabItemViewModel.createFactory(viewModelFactory, navArgs.input)
    }

    /**
     * The ActionNavigator type parameter requires this to be the directions companion.
     */
    override val input = directions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setDiagram(viewModel)
        // Collection is tied to viewLifecycleOwner, not to the fragment, so it follows the view's
        // lifetime.
        viewModel.uiState.collectWithOwner(viewLifecycleOwner, ::updateView)
    }

    private fun updateView(uiModel: SydeLiaDiagramTabUiModel) {
        // A row with times opens the transport direction of its station at that time.
        binding.listView.adapter = GroupieAdapter().apply {
            // Each closure captures its own item, so a tap passes that row's model to
            // DiagramTabLambda.
            add(Section(uiModel.items.map { item ->
                DiagramSydeLiaItem(item) { navigateNormal(this@SydeLiaDiagramTabFragment, DiagramTabLambda(1, item, this@SydeLiaDiagramTabFragment)) }
            }))
        }
        (binding.listView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(uiModel.initialListTopIndex, 0)
    }

    companion object
}
