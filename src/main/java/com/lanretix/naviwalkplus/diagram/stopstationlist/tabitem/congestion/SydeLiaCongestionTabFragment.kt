/*
 * Congestion tab page. It reads the tab input from its arguments and builds its view model through
 * the injected factory with that input, then binds the view model to the layout. Each time uiModel
 * emits, the list gets a new adapter with one CongestionSydeLiaItem per item, so every update
 * rebuilds the whole list instead of diffing it.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion

import android.os.Bundle
import android.view.View
import app.di.HiltFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.CongestionBinding
import app.diagram.sydelia2.SydeLiaDiagramTabFragmentArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.binding.viewBindingDelegate
import flows.collectWithOwner

@AndroidEntryPoint
class SydeLiaCongestionTabFragment :
    HiltFragment(R.layout.diagram_fragment_stop_station_tab_item_congestion) {

    /**
     * Reads the "input" argument that SydeLiaPagerAdapter stores in the fragment bundle.
     */
    private val navArgs by navArgs<SydeLiaDiagramTabFragmentArgs>()
    val binding: CongestionBinding by viewBindingDelegate()

    @Inject
    lateinit var viewModelFactory: SydeLiaCongestionTabViewModel.Factory

    /**
     * The lambda runs on first access in onViewCreated, after Hilt has injected viewModelFactory.
     * Reaching viewModel earlier would fail on the uninitialized lateinit.
     */
    private val viewModel by viewModels<SydeLiaCongestionTabViewModel> {
        SydeLiaCongestionTabViewModel.createFactory(viewModelFactory, navArgs.input)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setCongestion(viewModel)
        // Collection is tied to the view's lifecycle, so emissions after the view is destroyed do
        // not touch a stale binding.
        viewModel.uiModel.collectWithOwner(viewLifecycleOwner) { uiModel ->
            binding.listView.adapter = com.xwray.groupie.GroupieAdapter().also { adapter ->
                adapter.add(
                    com.xwray.groupie.Section().also { section ->
                        section.update(uiModel.items.map { CongestionSydeLiaItem(it) })
                    }
                )
            }
        }
    }

    companion object
}
