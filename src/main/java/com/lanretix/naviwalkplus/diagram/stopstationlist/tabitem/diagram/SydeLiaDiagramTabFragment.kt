package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.DiagramBinding
import dagger.hilt.android.AndroidEntryPoint
import raltefen.collectWithNotNullOwner
import javax.inject.Inject
import app.navigation.sharedflow.ActionNavigator
import app.diagram.sydelia.SydeLiaListFragmentDirections
import stopstationtab.BaseSydeLiaFragment
import app.diagram.sydelia2.SydeLiaDiagramTabFragmentArgs
import viewbinding.viewBinding

@AndroidEntryPoint
internal class SydeLiaDiagramTabFragment :
    BaseSydeLiaFragment(R.layout.diagram_fragment_stop_station_tab_item_diagram),
    ActionNavigator {

    private val directions = SydeLiaListFragmentDirections.Companion
    private val args by navArgs<SydeLiaDiagramTabFragmentArgs>()
    val binding: DiagramBinding by viewBinding()

    @Inject
    internal lateinit var viewModelFactory: SydeLiaTabItemViewModel.ViewModelKey

    /**
     * The factory lambda runs lazily on first access in onViewCreated, after Hilt has injected
     * viewModelFactory and navArgs can be read.
     */
    private val viewModel: SydeLiaTabItemViewModel by viewModels {
        SydeLiaTabItemViewModel.createFactory(viewModelFactory, args.input)
    }

    override fun getInput(): Any = directions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setDiagram(viewModel)
        // Collection is bound to viewLifecycleOwner rather than the fragment, so updateView is
        // tied to the view whose binding it writes.
        viewModel.uiState.collectWithNotNullOwner(viewLifecycleOwner, ::updateView)
    }

    private fun updateView(uiState: SydeLiaUiState?) {
        // A null state or one whose item is another tab's model is ignored and the list keeps its
        // current contents.
        val uiModel = uiState?.item as? SydeLiaDiagramTabUiModel ?: return
        binding.diagramView.updateItems(uiModel.items, uiModel.initialListTopIndex, uiModel.withBottomNavigation)
    }

    companion object
}
