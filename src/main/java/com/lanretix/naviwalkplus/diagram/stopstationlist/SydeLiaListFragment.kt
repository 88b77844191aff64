package com.lanretix.naviwalkplus.diagram.stopstationlist

import analytics.bridge.NavigationType
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.diagram.sydelia.HiltBaseFragment
import app.diagram.sydelia.SydeLiaListFragmentArgs
import app.nav.showFragmentDialog
import app.norvorio.DispatchLambda
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost2
import app.toolbar.ToolbarUiModel
import app.ui.callbacks.FragmentEventHandler
import flows.collectWithOwner
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.SydeLiaListBindingBase
import ui.binding.viewBindingDelegate

/**
 * 停車駅一覧画面。停車駅タブと号車別混雑タブを持つ。
 */
class SydeLiaListFragment : HiltBaseFragment(R.layout.diagram_fragment_stop_station_list), ToolbarHost2 {

    /**
     * タブの種類。宣言順がタブの並び順になる。
     */
    enum class TabType(@StringRes val titleResId: Int) {
        DIAGRAM(R.string.stop_station_tab_diagram),
        CONGESTION(R.string.stop_station_tab_congestion)
    }

    /** Set by the component when the fragment is first attached. */
    lateinit var viewModelFactory: SydeLiaListViewModel.ViewModelFactoryScope

    val args: SydeLiaListFragmentArgs by navArgs()

    val binding: SydeLiaListBindingBase by viewBindingDelegate()

    val viewModel: SydeLiaListViewModel by viewModels(
        factoryProducer = { SydeLiaListViewModel.createFactory(viewModelFactory, args.input) }
    )

    override fun getToolbar(): Toolbar = binding.uicommonComponentToolbar.toolbar

    /**
     * A modal entry (from a route detail) shows a close button; otherwise a back button.
     */
    override fun getSession(): ToolbarUiModel = ToolbarUiModel(
        TextValue.ResourceText(TabType.DIAGRAM.titleResId),
        if (args.input.navigationType == NavigationType.MODAL) BackButtonKind.CLOSE else BackButtonKind.BACK,
    )

    override fun getStateFlow(): (() -> Unit)? = null

    /**
     * The list's header follows the view model; the pager gets its tabs once the stop stations
     * have come (the congestion tab only for a line with congestion by car), and each tab shown
     * is reported. A failed fetch shows its dialog; with nothing to show, closing it leaves.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.sydeLiaResult.observe(viewLifecycleOwner) { DispatchLambda(2, binding.viewPager, this)(it) }
        viewModel.displayModeState.collectWithOwner(viewLifecycleOwner, FragmentEventHandler(this, 5))
        viewModel.eventFlow.collectWithOwner(viewLifecycleOwner) { event ->
            when (event) {
                is SydeLiaListViewModel.UiEvent.ShowDialog -> showFragmentDialog(event.dialog)
                SydeLiaListViewModel.UiEvent.Dismiss -> findNavController().popBackStack()
            }
        }
    }
}
