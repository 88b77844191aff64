package com.lanretix.naviwalkplus.diagram.stopstationlist

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.diagram.sydelia.HiltBaseFragment
import app.diagram.sydelia.SydeLiaListFragmentArgs
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.SydeLiaListBindingBase
import ui.binding.viewBindingDelegate

/**
 * 停車駅一覧画面。停車駅タブと号車別混雑タブを持つ。
 */
class SydeLiaListFragment : HiltBaseFragment() {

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
}
